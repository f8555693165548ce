package ru.nortezo.mcc.admin.data.datasource

import android.content.SharedPreferences

import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSourceImpl

import unnamed.AdminExtrasDataSource

/**
 * Реализация хранилища дополнительных параметров.
 */
internal class AdminExtrasDataSourceImpl(
    prefs: SharedPreferences
) : SharedPrefsDataSourceImpl(prefs), AdminExtrasDataSource

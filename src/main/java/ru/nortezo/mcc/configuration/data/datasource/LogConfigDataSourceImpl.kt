package ru.nortezo.mcc.configuration.data.datasource

import android.content.SharedPreferences

import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSourceImpl

/**
 * Реализация интерфейса [LogConfigDataSource], описана вся логика работы с shared-prefs
 */
internal class LogConfigDataSourceImpl(prefs: SharedPreferences) :
    SharedPrefsDataSourceImpl(prefs), LogConfigDataSource

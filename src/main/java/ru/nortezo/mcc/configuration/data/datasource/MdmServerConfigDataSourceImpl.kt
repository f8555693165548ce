package ru.nortezo.mcc.configuration.data.datasource

import android.content.SharedPreferences

import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSourceImpl

/**
 * Реализация интерфейса [MdmServerConfigDataSource], описана вся логика работы с shared-prefs
 */
internal class MdmServerConfigDataSourceImpl(prefs: SharedPreferences) :
    SharedPrefsDataSourceImpl(prefs), MdmServerConfigDataSource

package ru.nortezo.mcc.configuration.data.datasource

import android.content.SharedPreferences

import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSourceImpl

/**
 * Реализация интерфейса [MonitorConfigDataSource], описана вся логика работы с shared-prefs
 */
internal class MonitorConfigDataSourceImpl(prefs: SharedPreferences) :
    SharedPrefsDataSourceImpl(prefs), MonitorConfigDataSource

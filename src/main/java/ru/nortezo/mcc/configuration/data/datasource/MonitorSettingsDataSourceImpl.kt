package ru.nortezo.mcc.configuration.data.datasource

import android.content.SharedPreferences

import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSourceImpl

/**
 * Реализация интерфейса [MonitorSettingsDataSource], описана вся логика работы с shared-prefs
 */
internal class MonitorSettingsDataSourceImpl(prefs: SharedPreferences) :
    SharedPrefsDataSourceImpl(prefs), MonitorSettingsDataSource

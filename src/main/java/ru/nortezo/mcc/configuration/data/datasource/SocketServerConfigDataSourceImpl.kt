package ru.nortezo.mcc.configuration.data.datasource

import android.content.SharedPreferences

import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSourceImpl

/**
 * Реализация интерфейса [SocketServerConfigDataSource], описана вся логика работы с shared-prefs
 */
internal class SocketServerConfigDataSourceImpl(prefs: SharedPreferences) :
    SharedPrefsDataSourceImpl(prefs), SocketServerConfigDataSource

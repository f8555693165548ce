package ru.nortezo.mcc.configuration.data.datasource

import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSource

/**
 * Интерфейс доступа в shared-prefs к настройкам обновления монитора
 */
interface UpgradeConfigDataSource : SharedPrefsDataSource

package ru.nortezo.mcc.configuration.data.datasource

import android.content.SharedPreferences

import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSourceImpl

/**
 * Реализация интерфейса [UpgradeConfigDataSource], описана вся логика работы с shared-prefs
 */
internal class UpgradeConfigDataSourceImpl(prefs: SharedPreferences) :
    SharedPrefsDataSourceImpl(prefs), UpgradeConfigDataSource {

    companion object {
        /**
         * Name of the shared-prefs file for the monitor upgrade settings.
         */
        const val MONITOR_UPGRADE_PREFS_NAME = "monitor_upgrade"
    }
}

/*
 * Keeps the user-set-up initial config in SharedPreferences under a single key, through the
 * helpers of SharedPrefsDataSourceImpl. So set overwrites any earlier config, and delete removes
 * it.
 */
package ru.nortezo.mcc.lifecycle.enrollment.data.ini.datasource

import android.content.SharedPreferences

import ru.nortezo.mcc.configuration.model.InitialMonitorConfig
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSourceImpl

class UserSetUpInitialMonitorConfigDataSourceImpl(
    prefs: SharedPreferences
) : SharedPrefsDataSourceImpl(prefs), UserSetUpInitialMonitorConfigDataSource {

    companion object {
        const val PREFS_NAME = "user_set_up_ini_prefs"
        private const val KEY = "user_set_up_initial_config"
    }

    override fun set(config: InitialMonitorConfig) {
        put(KEY, config)
    }

    /**
     * A missing entry throws IllegalStateException instead of returning null.
     */
    override fun get(): InitialMonitorConfig {
        return getIfExist(KEY, InitialMonitorConfig::class)
            ?: throw IllegalStateException("No set up ini found")
    }

    override fun delete() {
        delete(KEY)
    }


}

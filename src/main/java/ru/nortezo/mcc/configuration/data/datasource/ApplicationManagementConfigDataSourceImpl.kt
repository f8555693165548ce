/*
 * Gives application-management settings a shared-preferences data source; all reading and writing
 * logic comes from SharedPrefsDataSourceImpl.
 */
package ru.nortezo.mcc.configuration.data.datasource

import android.content.SharedPreferences

import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSourceImpl

/**
 * Реализация интерфейса [ApplicationManagementConfigDataSource], описана вся логика работы с shared-prefs
 */
internal class ApplicationManagementConfigDataSourceImpl(prefs: SharedPreferences) :
    SharedPrefsDataSourceImpl(prefs), ApplicationManagementConfigDataSource {

    companion object {
        /**
         * Public constant, so the SharedPreferences passed in can be opened under this file name.
         */
        const val PREFS_NAME = "application_management_configuration"
    }
}

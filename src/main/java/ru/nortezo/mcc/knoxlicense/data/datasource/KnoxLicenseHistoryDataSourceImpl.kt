/*
 * Binds the license history data source to a given SharedPreferences instance and takes all its
 * behaviour from SharedPrefsDataSourceImpl.
 */
package ru.nortezo.mcc.knoxlicense.data.datasource

import android.content.SharedPreferences

import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSourceImpl

class KnoxLicenseHistoryDataSourceImpl(
    prefs: SharedPreferences
): SharedPrefsDataSourceImpl(prefs), KnoxLicenseHistoryDataSource {

    companion object {
        const val PREFS_NAME = "KnoxLicenseHistoryDataSourceImpl"
    }
}

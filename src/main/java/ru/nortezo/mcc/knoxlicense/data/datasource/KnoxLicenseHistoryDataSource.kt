/*
 * Declares a shared-preferences data source type for license history and adds no members of its
 * own.
 */
package ru.nortezo.mcc.knoxlicense.data.datasource

import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSource

interface KnoxLicenseHistoryDataSource: SharedPrefsDataSource {
}

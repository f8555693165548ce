/*
 * Backs the mobile data restriction data source with a given SharedPreferences instance and takes
 * its storage behaviour from the shared-preferences base class.
 */
package ru.nortezo.mcc.networkrestrictions.data.datasource

import android.content.SharedPreferences
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSourceImpl

class MobileDataRestrictionsDataSourceImpl(prefs: SharedPreferences) :
    MobileDataRestrictionsDataSource,
    SharedPrefsDataSourceImpl(prefs)

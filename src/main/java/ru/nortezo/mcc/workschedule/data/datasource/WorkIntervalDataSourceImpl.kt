/*
 * Supplies the work interval data source by inheriting all behaviour from the shared preferences
 * base class.
 */
package ru.nortezo.mcc.workschedule.data.datasource

import android.content.SharedPreferences
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSourceImpl
import unnamed.WorkIntervalDataSource

class WorkIntervalDataSourceImpl(
    prefs: SharedPreferences
) : SharedPrefsDataSourceImpl(prefs), WorkIntervalDataSource

/*
 * Gives the phase data source type the shared-preferences implementation and passes the
 * preferences straight to the base class.
 */
package ru.nortezo.mcc.lifecycle.phase.data.datasource

import android.content.SharedPreferences

import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSourceImpl

class PhaseDataSourceImpl(
    prefs: SharedPreferences
) : SharedPrefsDataSourceImpl(prefs), PhaseDataSource

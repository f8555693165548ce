/*
 * Keeps the APN id in shared preferences through the inherited get, put and delete helpers, with 0
 * standing for no stored id.
 */
package ru.nortezo.mcc.apn.data.datasource

import android.content.SharedPreferences
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSourceImpl

class ApnDataSourceImpl
    constructor(
        prefs: SharedPreferences,
    ) : SharedPrefsDataSourceImpl(prefs),
        ApnDataSource {
        companion object {
            private const val KEY = "apn_id_key"

            const val APN_ID_DATA = "apn_id_data"
        }

        override var apnId: Int
            get() = get(KEY, 0)
            set(value) {
                // Zero removes the key instead of storing it, so a later read falls back to the
                // default 0.
                if (value != 0) {
                    put(KEY, value)
                } else {
                    delete(KEY)
                }
            }
    }

/*
 * Exposes SharedPrefsDataSourceImpl over the given SharedPreferences as a PreferencesDataSource,
 * adding no behaviour of its own.
 */
package unnamed

import android.content.SharedPreferences

import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSourceImpl

class SharedPrefsDataSourceWrapper(
    sharedPreferences: SharedPreferences,
) : SharedPrefsDataSourceImpl(prefs = sharedPreferences), PreferencesDataSource {

    private companion object
}

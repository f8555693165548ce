/*
 * Exposes the given SharedPreferences as a SharedPrefsSource through the inherited data source,
 * adding no behaviour.
 */
package unnamed

import android.content.SharedPreferences
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSourceImpl

class AppSharedPrefs constructor(preferences: SharedPreferences)
    : SharedPrefsDataSourceImpl(preferences), SharedPrefsSource {

    companion object
}

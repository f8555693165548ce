/*
 * Exposes SharedPreferences-backed storage as a PersistentTokenDataSource, with all behaviour
 * inherited from SharedPrefsDataSourceImpl.
 */
package unnamed

import android.content.SharedPreferences
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSourceImpl

internal class PreferencesDataSourceImpl(prefs: SharedPreferences) :
        SharedPrefsDataSourceImpl(prefs),
        PersistentTokenDataSource {

    private companion object

}

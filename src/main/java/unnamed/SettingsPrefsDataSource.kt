/*
 * Exposes the given SharedPreferences as a SettingsPrefsSource through SharedPrefsDataSourceImpl.
 */
package unnamed

import android.content.SharedPreferences
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSourceImpl

class SettingsPrefsDataSource(prefs: SharedPreferences) :
    SharedPrefsDataSourceImpl(prefs), SettingsPrefsSource

/*
 * Exposes SharedPrefsDataSourceImpl over the given preferences as a ScreenLockConfigDataSource,
 * adding no members.
 */
package unnamed

import android.content.SharedPreferences
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSourceImpl

class SharedPrefsSettingsDataSource(prefs: SharedPreferences) : SharedPrefsDataSourceImpl(prefs), ScreenLockConfigDataSource

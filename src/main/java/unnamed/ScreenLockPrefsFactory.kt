/*
 * Builds a ScreenLockConfigDataSource backed by the given SharedPreferences. ScreenLockModule
 * passes it as the screen lock data source creator.
 */
package unnamed

import android.content.SharedPreferences

internal object ScreenLockPrefsFactory : Function1<SharedPreferences, ScreenLockConfigDataSource> {
    override fun invoke(preferences: SharedPreferences): ScreenLockConfigDataSource {
        return SharedPrefsSettingsDataSource(
            prefs = preferences
        )
    }
}

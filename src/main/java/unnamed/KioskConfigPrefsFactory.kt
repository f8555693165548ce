/*
 * Builds a KioskConfigDataSource backed by the SharedPreferences it receives, as a reusable
 * singleton function.
 */
package unnamed

import android.content.SharedPreferences

object KioskConfigPrefsFactory : Function1<SharedPreferences, KioskConfigDataSource> {
    override fun invoke(p1: SharedPreferences): KioskConfigDataSource {
        return SharedPrefsKioskConfigDataSource(
            prefs = p1
        )
    }
}

/*
 * Gets all of the location config store's behavior from the shared preferences data source it
 * extends.
 */
package unnamed

import android.content.SharedPreferences
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSourceImpl

/**
 * Хранилище настроек на основе SharedPreferences
 */
class LocationConfigStoreImpl(prefs: SharedPreferences) : SharedPrefsDataSourceImpl(prefs), LocationConfigStore {
    private companion object
}

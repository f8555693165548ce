/*
 * Exposes SharedPrefsDataSourceImpl over the given preferences as a SharedPrefsDataSource and adds
 * no behavior of its own.
 */
package unnamed

import android.content.SharedPreferences
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSource
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSourceImpl

class PrefsDataSource2(prefs: SharedPreferences) : SharedPrefsDataSource,
    SharedPrefsDataSourceImpl(prefs)

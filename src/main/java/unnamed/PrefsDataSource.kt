package unnamed

import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSource
import android.content.SharedPreferences
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSourceImpl

/**
 * SharedPrefsDataSource backed by the given SharedPreferences. All of its behaviour comes from
 * SharedPrefsDataSourceImpl.
 */
internal class PrefsDataSource(
    prefs: SharedPreferences,
) : SharedPrefsDataSourceImpl(prefs), SharedPrefsDataSource

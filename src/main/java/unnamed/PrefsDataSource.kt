package unnamed

import android.content.SharedPreferences
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSourceImpl

/**
 * PrefsStore backed by the given SharedPreferences. All of its behaviour comes from
 * SharedPrefsDataSourceImpl.
 */
internal class PrefsDataSource(
    prefs: SharedPreferences,
) : SharedPrefsDataSourceImpl(prefs), PrefsStore

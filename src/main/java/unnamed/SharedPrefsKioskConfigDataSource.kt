package unnamed

import android.content.SharedPreferences
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSourceImpl

/** KioskConfigDataSource backed by the given SharedPreferences. */
class SharedPrefsKioskConfigDataSource(prefs: SharedPreferences) : SharedPrefsDataSourceImpl(prefs), KioskConfigDataSource

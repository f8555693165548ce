package unnamed

import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSource

/** The screen-lock config lists, kept in shared preferences (SharedPrefsSettingsDataSource). */
interface ScreenLockConfigDataSource : SharedPrefsDataSource

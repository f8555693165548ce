package unnamed

import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSource

/** The saved kiosk launcher items, kept in shared preferences (SharedPrefsKioskConfigDataSource). */
interface KioskConfigDataSource : SharedPrefsDataSource

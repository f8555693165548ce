package unnamed

import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSource

/**
 * Shared-prefs storage of the admin extras.
 */
interface AdminExtrasDataSource : SharedPrefsDataSource

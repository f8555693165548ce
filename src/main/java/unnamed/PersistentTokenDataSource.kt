package unnamed

import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSource

/** The FCM token's preferences ([PreferencesDataSourceImpl]). */
interface PersistentTokenDataSource : SharedPrefsDataSource

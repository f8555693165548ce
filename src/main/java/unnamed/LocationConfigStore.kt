package unnamed

import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSource

/** The location config, kept in shared preferences (LocationConfigStoreImpl). */
interface LocationConfigStore : SharedPrefsDataSource

package unnamed

import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSource

/**
 * Preferences that hold the normalized work intervals (WorkIntervalDataSourceImpl).
 */
interface WorkIntervalDataSource : SharedPrefsDataSource

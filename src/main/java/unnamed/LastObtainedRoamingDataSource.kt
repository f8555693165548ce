package unnamed

import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSource

interface LastObtainedRoamingDataSource : SharedPrefsDataSource

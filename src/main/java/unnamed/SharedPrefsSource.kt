package unnamed

import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSource

/** A preferences file's values (`AppSharedPrefs`). */
interface SharedPrefsSource : SharedPrefsDataSource

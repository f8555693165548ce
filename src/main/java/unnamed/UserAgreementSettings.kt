package unnamed

import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSource

/**
 * Shared-prefs storage of the user agreement's id and notify flag.
 */
interface UserAgreementSettings : SharedPrefsDataSource

package unnamed

import android.content.SharedPreferences
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory

/** The monitor's shared preferences, on device protected storage before unlock (the configuration component's). */
typealias SharedPreferencesDataStore = DirectBootAwareLazyFactory<SharedPreferences>

/** The Knox licence state and activation (KnoxLicenseServiceImpl). */
typealias LicenseInfo = KnoxLicenseApi

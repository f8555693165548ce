/*
 * Holds a DeviceInfo for DeviceInfoSource; the constructor's Context is not stored.
 */
package unnamed

import android.content.Context
import ru.nortezo.mcc.info.domain.DeviceInfo

class DeviceInfoHolder(context: Context, val deviceInfo: DeviceInfo) : DeviceInfoSource

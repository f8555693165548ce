package unnamed

import android.content.Context

/**
 * context is only a constructor parameter and is not kept as a property.
 */
internal class DeviceInfoSourceImpl(
    context: Context,
    private  val advancedDeviceInfo: AdvancedDeviceInfo,
) : DeviceInfoSource {

  private companion object
  }

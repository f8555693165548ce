package unnamed

import android.content.Context

// Parked from ServicesModule.kt: DeviceInfoProvider2 (not in the build) implements DeviceInfoSource, written nowhere.
    fun provideAdvancedInfoProvider(
        context: Context,
        advancedDeviceInfo: AdvancedDeviceInfo,
    ): AdvancedInfoProvider = DeviceInfoProvider2(context, advancedDeviceInfo)

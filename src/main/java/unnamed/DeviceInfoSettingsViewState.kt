package unnamed

/**
 * View state of DeviceInfoSettings
 */
data class DeviceInfoSettingsViewState(
    val items: List<DeviceInfoItem> = emptyList(),
)

package unnamed

/**
 * View state of DeviceInfoSettings
 */
internal data class DeviceInfoSettingsViewState(
    val items: List<DeviceInfoItem> = emptyList(),
)

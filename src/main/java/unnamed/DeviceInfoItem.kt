/*
 * Pairs a device info title with its content, which may be null.
 */
package unnamed

data class DeviceInfoItem(
    val title: DeviceInfoTitle,
    val content: String?
)

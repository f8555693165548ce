package unnamed

/**
 * The daily window, in hours of the day, in which a windowed OTA policy installs updates.
 */
data class MaintenanceDayWindow(
    val startHour: Int,
    val endHour: Int,
)

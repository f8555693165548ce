package unnamed

/** The kiosk settings menu's entries, in the order of the kiosk features that enable them. */
enum class SettingsMenuItem {
    BRIGHTNESS,
    DEVICE_INFO,
    WIFI,
    EXIT,
}

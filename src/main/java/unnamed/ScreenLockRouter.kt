package unnamed

/** Navigation of the kiosk screens (the service bundle routes them). */
interface ScreenLockRouter {
    /** The kiosk's way out: its settings menu, whose exit item leaves the kiosk by password. */
    fun exit()
    /** Back to the previous kiosk screen. */
    fun back()
    fun openScreenLock()
    fun openPasswordChange()
    fun openKiosk()
    /** The kiosk settings menu's screens, opened over the menu (back returns to it). */
    fun openDeviceInfo()
    fun openDisplaySettings()
    fun openExitKiosk()
    fun openWifiSettings()
    /** The Wi-Fi settings' saved networks list, and the info screen of the network chosen there. */
    fun openWifiSavedNetworks()
    fun openWifiNetworkInfo()
}

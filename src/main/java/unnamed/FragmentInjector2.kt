package unnamed

/** Injects the kiosk's device info screen and the Wi-Fi settings' sub-screens (the kiosk component, DeviceComponentImpl, is one). */
interface FragmentInjector2 {
    fun inject(fragment: SearchListFragment)
    /** The Wi-Fi settings' saved networks list and network info screen. */
    fun inject(fragment: TaskListFragment)
    fun inject(fragment: WifiSettingsNetworkInfoFragment)
}

package unnamed

/** Injects the kiosk settings menu and its Wi-Fi screens (the kiosk component, DeviceComponentImpl, is one). */
interface FragmentInjector {
    fun inject(fragment: ProfileViewFragment)
    fun inject(fragment: WifiSettingsFragment)
    fun inject(fragment: WifiSecurityTypeFragment)
}

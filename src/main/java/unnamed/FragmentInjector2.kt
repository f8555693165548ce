package unnamed

/** Injects the kiosk's device info screen (the kiosk component, DeviceComponentImpl, is one). */
interface FragmentInjector2 {
    fun inject(fragment: SearchListFragment)
}

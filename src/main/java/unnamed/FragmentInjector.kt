package unnamed

/** Injects the kiosk settings menu (the kiosk component, DeviceComponentImpl, is one). */
interface FragmentInjector {
    fun inject(fragment: ProfileViewFragment)
}

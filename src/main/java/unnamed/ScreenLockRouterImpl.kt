package unnamed

/**
 * Opens the kiosk screens through the navigator the root activity holds. It is also the kiosk Wi-Fi screen's
 * ScreenCallbacks (the router ServiceBundle joins): onStart is its call for the configuration screen of the chosen
 * (or a new) network, opened over the list; the other callbacks have no kiosk screen.
 */
class ScreenLockRouterImpl(private val navigatorHolder: ScreenNavigatorHolder) : ServiceBundle {

    override fun exit() = navigatorHolder.execute { it.forward(ProfileViewFragment()) }

    override fun back() = navigatorHolder.execute { it.back() }

    override fun openScreenLock() = navigatorHolder.execute { it.show(DisposableFragment()) }

    override fun openPasswordChange() = navigatorHolder.execute { it.show(ButtonFragment()) }

    override fun openKiosk() = navigatorHolder.execute { it.show(NetworkSettingsFragment()) }

    override fun openDeviceInfo() = navigatorHolder.execute { it.forward(SearchListFragment()) }

    override fun openDisplaySettings() = navigatorHolder.execute { it.forward(SettingsFragment()) }

    override fun openExitKiosk() = navigatorHolder.execute { it.forward(ProgressFormFragment()) }

    override fun openWifiSettings() = navigatorHolder.execute { it.forward(WifiSettingsFragment()) }

    override fun openWifiSavedNetworks() = navigatorHolder.execute { it.forward(TaskListFragment()) }

    override fun openWifiNetworkInfo() = navigatorHolder.execute { it.forward(WifiSettingsNetworkInfoFragment()) }

    override fun onStart() = navigatorHolder.execute { it.forward(WifiSecurityTypeFragment()) }

    override fun onCreate() = Unit

    override fun onResume() = Unit

    override fun onPause() = Unit

    override fun onStop() = Unit

    override fun onRestart() = Unit

    override fun onDestroy() = Unit

    override fun onConfigurationChanged() = Unit
}

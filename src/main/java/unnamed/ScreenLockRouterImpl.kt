package unnamed

/** Opens the kiosk screens through the navigator the root activity holds. */
class ScreenLockRouterImpl(private val navigatorHolder: ScreenNavigatorHolder) : ScreenLockRouter {

    override fun exit() = navigatorHolder.execute { it.forward(ProfileViewFragment()) }

    override fun back() = navigatorHolder.execute { it.back() }

    override fun openScreenLock() = navigatorHolder.execute { it.show(DisposableFragment()) }

    override fun openPasswordChange() = navigatorHolder.execute { it.show(ButtonFragment()) }

    override fun openKiosk() = navigatorHolder.execute { it.show(NetworkSettingsFragment()) }

    override fun openDeviceInfo() = navigatorHolder.execute { it.forward(SearchListFragment()) }

    override fun openDisplaySettings() = navigatorHolder.execute { it.forward(SettingsFragment()) }

    override fun openExitKiosk() = navigatorHolder.execute { it.forward(ProgressFormFragment()) }
}

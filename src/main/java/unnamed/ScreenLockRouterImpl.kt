package unnamed

/** Opens the kiosk screens through the navigator the root activity holds. */
class ScreenLockRouterImpl(private val navigatorHolder: ScreenNavigatorHolder) : ScreenLockRouter {

    override fun exit() = navigatorHolder.execute { it.back() }

    /** The full-lockdown screen (DisposableFragment) is named: its view model is not in the build yet. */
    override fun openScreenLock() = navigatorHolder.execute { it.show(it.create(FULL_LOCKDOWN_SCREEN)) }

    override fun openPasswordChange() = navigatorHolder.execute { it.show(ButtonFragment()) }

    override fun openKiosk() = navigatorHolder.execute { it.show(NetworkSettingsFragment()) }

    private companion object {
        const val FULL_LOCKDOWN_SCREEN = "unnamed.DisposableFragment"
    }
}

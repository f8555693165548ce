package unnamed

import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * Navigation of the monitor screen: each stage and each tab opens its screen as the new root of
 * the container; back leaves the current screen (the activity, on the last one).
 */
class MonitorUiRouter(private val router: Router) : NavigationRouter {

    fun openIdleScreen() = router.newRootScreen(FragmentScreen("idle") { ConstraintLayoutFragment() })

    fun openStartScreen() = router.newRootScreen(FragmentScreen("start") { ConstraintLayoutFragment() })

    fun openEmptyScreen() = router.newRootScreen(FragmentScreen("empty") { ViewBindingFragment() })

    fun openReadyScreen() = router.newRootScreen(FragmentScreen("ready") { MonitorStageFragment() })

    fun openComponentsScreen() = router.newRootScreen(FragmentScreen("components") { MonitorInfoFragment() })

    fun openPermissionsScreen() = router.newRootScreen(FragmentScreen("permissions") { PermissionInfoFragment() })

    fun openAppsScreen() = router.newRootScreen(FragmentScreen("apps") { DeviceListFragment() })

    fun openFourthTabScreen() = router.newRootScreen(FragmentScreen("assignables") { AssignablesInfoFragment() })

    /** The user's set-up by server address and PIN (SetupFragment), over the current screen. */
    fun openSetUpScreen() = router.navigateTo(FragmentScreen("setup") { SetupFragment() })

    /** Enrolment by the device's identifiers at a set-up address (FormFragment). */
    fun openIdentifiersScreen() = router.navigateTo(FragmentScreen("identifiers") { FormFragment() })

    /** Enrolment by a scanned QR code (QrScanFragment). */
    fun openQrScreen() = router.navigateTo(FragmentScreen("qr") { QrScanFragment() })

    fun back() = router.exit()

    /** The set-up went to the gray screen: back to the set-up options. */
    override fun onSetUpComplete() = back()
}

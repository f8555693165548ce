package unnamed

import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * Navigation of the monitor screen: each stage and each tab opens its screen as the new root of
 * the container; back leaves the current screen (the activity, on the last one). The set-up
 * options (MonitorStageFragment) screen is not in the build yet: its stage
 * opens the empty placeholder screen (ConstraintLayoutFragment) until it comes in.
 */
class MonitorUiRouter(private val router: Router) {

    fun openIdleScreen() = router.newRootScreen(FragmentScreen("idle") { ConstraintLayoutFragment() })

    fun openStartScreen() = router.newRootScreen(FragmentScreen("start") { ConstraintLayoutFragment() })

    fun openEmptyScreen() = router.newRootScreen(FragmentScreen("empty") { ViewBindingFragment() })

    fun openReadyScreen() = router.newRootScreen(FragmentScreen("ready") { ConstraintLayoutFragment() })

    fun openComponentsScreen() = router.newRootScreen(FragmentScreen("components") { MonitorInfoFragment() })

    fun openPermissionsScreen() = router.newRootScreen(FragmentScreen("permissions") { PermissionInfoFragment() })

    fun openAppsScreen() = router.newRootScreen(FragmentScreen("apps") { DeviceListFragment() })

    fun openFourthTabScreen() = router.newRootScreen(FragmentScreen("assignables") { AssignablesInfoFragment() })

    fun back() = router.exit()
}

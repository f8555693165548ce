/*
 * Applies screen-lock settings through Samsung Knox. applySettings blacklists launchable installed
 * apps that are outside the permitted list, sets device features, and then enables kiosk mode.
 * unlock clears the blacklist, re-enables every feature and disables kiosk mode. The Knox policy
 * objects are fetched from EnterpriseDeviceManager on every property read and are not stored.
 * Failures in the default toggles are caught and logged, but the per-feature callbacks run without
 * any catch.
 */
package unnamed

import android.content.Context
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.application.ApplicationPolicy
import com.samsung.android.knox.kiosk.KioskMode
import com.samsung.android.knox.restriction.RestrictionPolicy
import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockFeature
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockSettings

class ScreenLockSupervisor(
    override val context: Context,
    private val appInstalledCheckerFactory: AppInstalledCheckerFactory,
) : ScreenLockSettingsSupervisor, KioskModeController {

    /**
     * Builds a new map on each call. Each callback takes true as "allow". The status bar and
     * navigation bar calls get the negated state, so true shows the bar. OVERVIEW only logs a
     * warning when allowTaskManager returns false. The other callbacks pass their result to
     * AppUtils.requireOrThrow with an error specific to that feature.
     */
    fun createFeatureCallbacks(): Map<ScreenLockFeature, (Boolean) -> Unit> {
        return mapOf<ScreenLockFeature, (Boolean) -> Unit>(
            ScreenLockFeature.GLOBAL_ACTIONS to { state ->
                logger.d(TAG, "[allowHardwareKeys] key=26, state=$state")
                kioskMode.allowHardwareKeys(listOf(HARD_KEY_GLOBAL_ACTIONS), state)
            },
            ScreenLockFeature.HOME to { state ->
                AppUtils.requireOrThrow(restrictionPolicy.setHomeKeyState(state), HomeKeyStateError)
            },
            ScreenLockFeature.OVERVIEW to { state ->
                if (!kioskMode.allowTaskManager(state)) {
                    logger.w(TAG, "OVERVIEW feature state did not changed")
                }
            },
            ScreenLockFeature.SYSTEM_INFO to { state ->
                AppUtils.requireOrThrow(kioskMode.hideStatusBar(!state), StatusBarStateError)
            },
            ScreenLockFeature.NAVIGATION_PANEL to { state ->
                AppUtils.requireOrThrow(kioskMode.hideNavigationBar(!state), NavigationBarStateError)
            },
        )
    }

    /**
     * Fetched anew on each read. The policy properties below go through it, so every one of their
     * reads calls getInstance again.
     */
    val enterpriseDeviceManager: EnterpriseDeviceManager
        get() = EnterpriseDeviceManager.getInstance(context)

    val applicationPolicy: ApplicationPolicy
        get() = enterpriseDeviceManager.applicationPolicy

    val kioskMode: KioskMode
        get() = enterpriseDeviceManager.kioskMode

    override fun kioskMode(): KioskMode = kioskMode

    internal val restrictionPolicy: RestrictionPolicy
        get() = enterpriseDeviceManager.restrictionPolicy

    /**
     * The blacklist and features are set before kiosk mode is turned on; blockingGet waits on this
     * thread for Knox's result broadcast (KioskModeToggle); a refusal is thrown.
     */
    override fun applySettings(settings: ScreenLockSettings) {
        setAllowedApplications(settings.allPermittedApps)
        // The list is non-null here, so every feature is first disabled and then only the listed
        // callbacks are switched back on.
        setLockFeatures(settings.permittedFeatures)
        enableKioskMode(true).blockingGet()
    }

    override fun unlock() {
        setAllowedApplications(emptyList())
        setLockFeatures(permittedFeatures = null)
        enableKioskMode(false).blockingGet()
    }

    fun setAllowedApplications(allowedApps: List<String>) {
        // Cleared on every call, so each call replaces the previous blacklist instead of adding to
        // it.
        applicationPolicy.clearPreventStartBlackList()

        if (allowedApps.isEmpty()) return

        val installedApps = applicationPolicy.installedApplicationsIDList
        // Takes installed minus allowed and keeps only the packages that isLaunchable accepts. For
        // example, with installed {a, b, c}, allowed {a} and c not launchable, only b is blocked.
        // Allowed names that are not installed drop out of the difference.
        val appsToBlacklist = (installedApps.toSet() - allowedApps.toSet()).filter(
            // filter packages that can be launched
            appInstalledCheckerFactory::isLaunchable
        )

        val blacklistedPackages = applicationPolicy.addPackagesToPreventStartBlackList(
            appsToBlacklist.toList()
        )
        logger.i(TAG, "[setAllowedApplications] blacklisted packages size=${blacklistedPackages.size}")
    }

    fun setLockFeatures(permittedFeatures: List<ScreenLockFeature>?) {
        // Null means unlock. Any non-null list, even an empty one, disables everything first.
        // Every feature callback is then called with enable, and for a non-null list each listed
        // feature's callback is called again with true; a feature without a callback is skipped.
        // With an empty list, all features get false and none is re-enabled.
        val enable = (permittedFeatures == null)
        // These toggles only follow enable; no entry in the permitted list can turn one of them
        // on.
        val defaultFeatures = listOf<(Boolean) -> Unit>(
            AirViewModeToggle(this),
            AirCommandModeLambda(this),
            AllowEdgeScreenAction(this),
            MultiWindowModeToggle(this),
            WipeRecentTasksAction(this),
            LockScreenViewToggle(this),
            AllowLockScreenViewLambda(this),
        )

        // enable / disable default features
        defaultFeatures.forEach { function ->
            runCatching {
                // A failing toggle is logged, and the loop goes on to the next one.
                function(enable)
            }.exceptionOrNull()?.also { e ->
                ErrorLogger.logError("[setLockFeatures] default feature failed: ", e, logger, TAG)
            }
        }

        // apply the same state to every feature callback
        createFeatureCallbacks().forEach { (_,  callback) ->
            callback(enable)
        }

        // enable callbacks which are in permission list
        permittedFeatures?.mapNotNull { createFeatureCallbacks()[it] }?.onEach { callback ->
            callback(true)
        }
    }

    /**
     * Runs only when subscribed; callers force it with blockingGet. Knox's result broadcast ends it,
     * a refusal as an error.
     */
    private fun enableKioskMode(enable: Boolean): Single<Unit> = Single.create(KioskModeToggle(this, enable))

    companion object {

        private const val HARD_KEY_GLOBAL_ACTIONS = 26

        private const val TAG: String = "KnoxScreenLockSettingsSupervisorImpl"

        @Suppress("unused")
        val errorNames: Map<Int, String>
            get() = mapOf(
                -4 to "ERROR_BUSY",
                -1 to "ERROR_KIOSK_ALREADY_ENABLED",
                0 to "ERROR_NONE",
                -3 to "ERROR_PACKAGE_NOT_FOUND",
                -2 to "ERROR_PERMISSION_DENIED",
                -2000 to "ERROR_UNKNOWN",
            )
    }
}

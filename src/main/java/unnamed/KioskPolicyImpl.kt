/*
 * Puts an activity into Samsung Knox kiosk mode and takes it out again. enableKiosk checks Knox
 * support, an active device admin and the kiosk permission, and throws before changing anything if
 * any check fails. It then shows the window over the lock screen, hides the navigation bar,
 * applies the restrictions, clears notifications and starts kiosk mode for the app's package.
 * disableKiosk undoes the window state and the restrictions and stops kiosk mode, checking only
 * Knox support. Each Knox policy call goes through applyPolicy, which logs a refusal or exception
 * instead of throwing, so one rejected policy does not stop the rest.
 */
package unnamed

import android.app.Activity
import android.app.KeyguardManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.view.WindowManager
import com.samsung.android.knox.EnterpriseDeviceManager
import ru.nortezo.mcc.AdminReceiver

class KioskPolicyImpl(private val knoxInfo: KnoxInfo) : KioskPolicy {

    override fun enableKiosk(view: Activity) {
        // Validate Knox
        if (!knoxInfo.isSupported) throw UnsupportedOperationException("Requires Knox API")

        // Validate DeviceAdmin
        val dpm = view.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        // The admin must be this app's AdminReceiver component; any other active admin does not
        // satisfy the check.
        if (!dpm.isAdminActive(ComponentName(view, AdminReceiver::class.java))) {
            throw SecurityException("Requires Device Admin privileges")
        }

        // The permission name depends on the SDK level: from Android N it is the sec MDM name, and
        // below N it is the Knox name.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            "android.permission.sec.MDM_KIOSK_MODE"
        } else {
            "com.samsung.android.knox.permission.KNOX_KIOSK_MODE"
        }

        // Validate permission
        if (PermissionUtils.checkPermission(view, permission) != PackageManager.PERMISSION_GRANTED) {
            throw SecurityException("Requires KIOSK_MODE permission")
        }

        with(view.window) {
            // From API 27 the lock-screen behaviour is set through Activity methods and the
            // keyguard is dismissed with no callback; only FLAG_KEEP_SCREEN_ON remains a window
            // flag. Older versions set all four window flags at once.
            if (Build.VERSION.SDK_INT >= 27) {
                (view.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).requestDismissKeyguard(view, null)
                view.setShowWhenLocked(true)
                view.setTurnScreenOn(true)
                addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                )
            }
        }

        with(view.window.decorView) {
            systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            setOnSystemUiVisibilityChangeListener(FullscreenVisibilityListener(view))
        }

        // Take over restrictions
        view.applyRestrictions(true)

        // Enable kiosk mode
        val kioskMode = (view.enterpriseManager).kioskMode
        // enableKioskMode is called directly, not through applyPolicy, so anything it throws
        // reaches the caller, after the restrictions have already been applied.
        applyPolicy("clearAllNotifications") { kioskMode.clearAllNotifications() }
        kioskMode.enableKioskMode(view.packageName)
    }

    /**
     * Each allow-style call receives !enable, so enable = true gives allowAirplaneMode(false).
     * hideNavigationBar receives enable itself, so enable = true hides the bar. Calling with false
     * reverses every setting listed here.
     */
    fun Activity.applyRestrictions(enable: Boolean) {
        val restrictionPolicy = enterpriseManager.restrictionPolicy
        with(restrictionPolicy) {
            applyPolicy("allowAirplaneMode") { allowAirplaneMode(!enable) }
            applyPolicy("allowAndroidBeam") { allowAndroidBeam(!enable) }
            applyPolicy("allowSBeam") { allowSBeam(!enable) }
            applyPolicy("allowStatusBarExpansion") { allowStatusBarExpansion(!enable) }
            applyPolicy("setHomeKeyState") { setHomeKeyState(!enable) }
            applyPolicy("setLockScreenState") { setLockScreenState(!enable) }
            applyPolicy("setScreenCapture") { setScreenCapture(!enable) }
        }

        val phoneRestrictionPolicy = enterpriseManager.phoneRestrictionPolicy
        with(phoneRestrictionPolicy) {
            applyPolicy("allowIncomingMms") { allowIncomingMms(!enable) }
            applyPolicy("allowIncomingSms") { allowIncomingSms(!enable) }
        }

        val kioskMode = enterpriseManager.kioskMode
        with(kioskMode) {
            applyPolicy("allowAirCommandMode") { allowAirCommandMode(!enable) }
            applyPolicy("allowAirViewMode") { allowAirViewMode(!enable) }
            applyPolicy("allowEdgeScreen") { allowEdgeScreen(31, !enable) }
            // Every key in hardwareKeyList except 1082 is switched. A non-null result counts as
            // success, so applyPolicy warns only when the call returns null or throws.
            applyPolicy("allowHardwareKeys") { allowHardwareKeys(hardwareKeyList - listOf(1082), !enable) != null }
            applyPolicy("allowMultiWindowMode") { allowMultiWindowMode(!enable) }
            applyPolicy("allowTaskManager") { allowTaskManager(!enable) }
            applyPolicy("hideNavigationBar") { hideNavigationBar(enable) }
        }
    }

    /**
     * Only Knox support is checked here; the admin and permission checks of enableKiosk are not
     * repeated before the policies are released.
     */
    override fun disableKiosk(view: Activity) {
        // Validate Knox
        if (!knoxInfo.isSupported) throw UnsupportedOperationException("Requires Knox API")

        view.apply {
            // On API 27+ only show-when-locked and keep-screen-on are reverted; on older versions
            // only those two window flags are cleared.
            if (Build.VERSION.SDK_INT >= 27) {
                setShowWhenLocked(false)
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                window.clearFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                )
            }
            with(window.decorView) {
                // Restoring SYSTEM_UI_FLAG_VISIBLE and removing the listener set in enableKiosk
                // stops the listener from reacting to the bars coming back.
                systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                setOnSystemUiVisibilityChangeListener(null)
            }

            // Release restrictions
            view.applyRestrictions(false)

            // Disable kiosk mode
            enterpriseManager.kioskMode.disableKioskMode()
        }
    }

    /**
     * runCatching catches anything the action throws. A false result logs "Unable to apply <name>"
     * and an exception logs "Failed to apply <name>" with the throwable, so neither case
     * propagates. For example, setHomeKeyState returning false only produces a warning.
     */
    fun applyPolicy(
        name: String,
        action: () -> Boolean,
    ) {
        runCatching(action).run {
            onSuccess {
                if (!it) logger.warning("KioskPolicyImpl", "Unable to apply $name")
            }.onFailure { t ->
                logger.warning("KioskPolicyImpl", "Failed to apply $name: $t")
            }
        }
    }

    companion object {
        /**
         * EnterpriseDeviceManager.getInstance is called on every read; the instance is not cached.
         */
        val Context.enterpriseManager: EnterpriseDeviceManager
            get() = EnterpriseDeviceManager.getInstance(this)
    }
}

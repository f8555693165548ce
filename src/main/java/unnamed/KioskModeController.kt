package unnamed

import android.content.Context
import com.samsung.android.knox.kiosk.KioskMode

/** What KioskModeToggle switches: the Knox kiosk mode of the app's context (ScreenLockSupervisor). */
interface KioskModeController {
    val context: Context

    fun kioskMode(): KioskMode
}

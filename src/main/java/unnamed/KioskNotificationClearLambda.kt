/*
 * Each call clears all notifications through Knox KioskMode and returns that Boolean result.
 */
package unnamed

import com.samsung.android.knox.kiosk.KioskMode

internal class KioskNotificationClearLambda(private val kioskMode: KioskMode) : () -> Boolean {
    override fun invoke(): Boolean {
        return kioskMode.clearAllNotifications()
    }
}

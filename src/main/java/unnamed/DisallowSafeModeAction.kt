/*
 * Inverts the first flag before passing it to allowSafeMode, so true forbids safe mode; the second
 * flag is unused.
 */
package unnamed

internal class DisallowSafeModeAction(private val receiver: DeviceManagerHolder) :
    Function2<Boolean, Boolean, Unit> {

    override fun invoke(p1: Boolean, p2: Boolean) {
        (receiver as DeviceManagerHolder).getEnterpriseDeviceManager()
            ?.restrictionPolicy
            ?.allowSafeMode(!p1)
    }
}

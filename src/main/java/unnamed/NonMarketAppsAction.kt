/*
 * Passes the first flag to setAllowNonMarketApps on the enterprise restriction policy, skipping
 * silently if either lookup yields null.
 */
package unnamed

internal class NonMarketAppsAction(private val receiver: DeviceManagerHolder) :
    Function2<Boolean, Boolean, Unit> {

    override fun invoke(p1: Boolean, p2: Boolean) {
        (receiver as DeviceManagerHolder)
            .getEnterpriseDeviceManager()
            ?.restrictionPolicy
            ?.setAllowNonMarketApps(p1)
    }
}

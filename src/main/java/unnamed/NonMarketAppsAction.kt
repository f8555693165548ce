package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

internal class NonMarketAppsAction(owner: DeviceManagerHolder) :
    Function2<Boolean, Boolean, Unit>,
    FunctionReferenceImpl(2, owner, DeviceManagerHolder::class.java, "setAllowNonMarketApps", "setAllowNonMarketApps(ZZ)V", 0) {

    /**
     * p1 goes straight to setAllowNonMarketApps. Nothing happens when no enterprise device manager
     * is returned.
     */
    override fun invoke(p1: Boolean, p2: Boolean) {
        (receiver as DeviceManagerHolder)
            .getEnterpriseDeviceManager()
            ?.restrictionPolicy
            ?.setAllowNonMarketApps(p1)
    }
}

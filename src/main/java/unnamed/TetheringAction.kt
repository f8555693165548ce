package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

internal class TetheringAction(owner: DeviceManagerHolder) :
    Function2<Boolean, Boolean, Unit>,
    FunctionReferenceImpl(2, owner, DeviceManagerHolder::class.java, "setTethering", "setTethering(ZZ)V", 0) {

    /**
     * Forwards p1 to setTethering. It does nothing when no enterprise device manager is available.
     */
    override fun invoke(p1: Boolean, p2: Boolean) {
        (receiver as DeviceManagerHolder)
            .getEnterpriseDeviceManager()
            ?.restrictionPolicy
            ?.setTethering(p1)
    }
}

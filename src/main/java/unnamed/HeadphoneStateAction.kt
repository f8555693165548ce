package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

internal class HeadphoneStateAction(owner: DeviceManagerHolder) :
    Function2<Boolean, Boolean, Unit>,
    FunctionReferenceImpl(2, owner, DeviceManagerHolder::class.java, "setHeadphoneState", "setHeadphoneState(ZZ)V", 0) {

    /**
     * Forwards p1 to setHeadphoneState. The call is skipped when the enterprise device manager is
     * null.
     */
    override fun invoke(p1: Boolean, p2: Boolean) {
        (receiver as DeviceManagerHolder)
            .getEnterpriseDeviceManager()
            ?.restrictionPolicy
            ?.setHeadphoneState(p1)
    }
}

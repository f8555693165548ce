package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

internal class AllowVideoRecordAction(owner: DeviceManagerHolder) :
    Function2<Boolean, Boolean, Unit>,
    FunctionReferenceImpl(2, owner, DeviceManagerHolder::class.java, "allowVideoRecord", "allowVideoRecord(ZZ)V", 0) {

    /**
     * p1 goes to allowVideoRecord as is. The call is skipped when the device manager is null.
     */
    override fun invoke(p1: Boolean, p2: Boolean) {
        (receiver as DeviceManagerHolder)
            .getEnterpriseDeviceManager()
            ?.restrictionPolicy
            ?.allowVideoRecord(p1)
    }
}

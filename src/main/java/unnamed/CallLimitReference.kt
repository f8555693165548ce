package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Passes the first flag to enableLimitNumberOfCalls; nothing happens when the enterprise manager
 * or phone policy is null.
 */
internal class CallLimitReference(holder: Any?) :
    FunctionReferenceImpl(2, holder, DeviceManagerHolder::class.java, "enableLimitNumberOfCalls", "enableLimitNumberOfCalls(ZZ)V", 0),
    (Boolean, Boolean) -> Unit {

    override fun invoke(value: Boolean, secondValue: Boolean) {
        (receiver as DeviceManagerHolder).getEnterpriseDeviceManager()?.phoneRestrictionPolicy?.enableLimitNumberOfCalls(value)
    }
}

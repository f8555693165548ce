package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Passes the first flag to setEmergencyCallOnly; nothing happens when the enterprise manager or
 * phone policy is null.
 */
internal class EmergencyCallOnlyReference(holder: Any?) :
    FunctionReferenceImpl(2, holder, DeviceManagerHolder::class.java, "setEmergencyCallOnly", "setEmergencyCallOnly(ZZ)V", 0),
    (Boolean, Boolean) -> Unit {

    override fun invoke(value: Boolean, secondValue: Boolean) {
        (receiver as DeviceManagerHolder).getEnterpriseDeviceManager()?.phoneRestrictionPolicy?.setEmergencyCallOnly(value)
    }
}

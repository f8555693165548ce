package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to DeviceManagerHolder.allowPowerSavingMode; only the first flag reaches the
 * call.
 */
internal class PowerSavingModeReference(holder: Any?) :
    FunctionReferenceImpl(2, holder, DeviceManagerHolder::class.java, "allowPowerSavingMode", "allowPowerSavingMode(ZZ)V", 0),
    (Boolean, Boolean) -> Unit {

    override fun invoke(value: Boolean, secondValue: Boolean) {
        (receiver as DeviceManagerHolder).allowPowerSavingMode(value)
    }
}

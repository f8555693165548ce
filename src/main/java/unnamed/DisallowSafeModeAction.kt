package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * When invoked, it calls the holder's restriction policy. It does nothing if no enterprise device
 * manager is returned.
 */
internal class DisallowSafeModeAction(owner: DeviceManagerHolder) :
    Function2<Boolean, Boolean, Unit>,

    FunctionReferenceImpl(
        2,
        owner,
        DeviceManagerHolder::class.java,
        "disallowSafeMode",
        "disallowSafeMode(ZZ)V",
        0
    ) {

    /**
     * Inverted: p1 true disallows safe mode, so allowSafeMode receives false.
     */
    override fun invoke(p1: Boolean, p2: Boolean) {
        (receiver as DeviceManagerHolder).getEnterpriseDeviceManager()
            ?.restrictionPolicy
            ?.allowSafeMode(!p1)
    }
}

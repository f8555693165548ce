package unnamed

internal class DisallowAndroidBeamFunction(receiver: Any) :
    kotlin.jvm.internal.FunctionReferenceImpl(2, receiver, DeviceManagerHolder::class.java, "disallowAndroidBeam", "disallowAndroidBeam(ZZ)V", 0),
    Function2<Boolean, Boolean, Unit> {

    /**
     * p1 is inverted, so true disallows Beam. p2 is ignored, and nothing happens without a
     * restriction policy.
     */
    override fun invoke(p1: Boolean, p2: Boolean) {
        (this.receiver as DeviceManagerHolder).deviceManager?.restrictionPolicy?.allowAndroidBeam(!p1)
    }
}

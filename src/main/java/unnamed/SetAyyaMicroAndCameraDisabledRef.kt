package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

// Function reference to ManagedPolicyProvider.setAyyaMicroAndCameraDisabled
internal class SetAyyaMicroAndCameraDisabledRef(provider: ManagedPolicyProvider) : FunctionReferenceImpl(
    2, provider,
    ManagedPolicyProvider::class.java,
    "setAyyaMicroAndCameraDisabled",
    "setAyyaMicroAndCameraDisabled(ZZ)V",
    0
), Function2<Boolean, Boolean, Unit> {
    /**
     * The flag is inverted, so true asks the use case to disable microphone and camera.
     * roamingError is ignored.
     */
    override fun invoke(enable: Boolean, roamingError: Boolean) {
        (receiver as ManagedPolicyProvider).setAyyaMicrophoneAndCameraStateEnabledUseCase.execute(!enable)
    }
}

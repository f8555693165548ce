/*
 * Turns a disable flag into a call on the microphone and camera use case.
 */
package unnamed


// Function reference to ManagedPolicyProvider.setAyyaMicroAndCameraDisabled
internal class SetAyyaMicroAndCameraDisabledRef(private val receiver: ManagedPolicyProvider) : Function2<Boolean, Boolean, Unit> {
    /**
     * The first argument acts as the disabled flag: true leads to setEnabled(false).
     */
    override fun invoke(enable: Boolean, roamingError: Boolean) {
        (receiver as ManagedPolicyProvider).setAyyaMicrophoneAndCameraStateEnabledUseCase.setEnabled(!enable)
    }
}

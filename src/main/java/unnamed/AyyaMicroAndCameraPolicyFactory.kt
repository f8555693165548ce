package unnamed

/** Precondition for the Ayya microphone and camera: the Ayya hardware manager is available. */
internal class AyyaMicroAndCameraPolicyFactory(private val policyRegistry: CommonRestrictionsPreconditions) : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(predicate = { policyRegistry.checkIsAyyaHardwareManagerAvailableUseCase.isReady() })
}

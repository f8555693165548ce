/*
 * Picks the privilege requirement for owner-managed policies: Knox mode when the factory's Knox
 * info reports Knox, otherwise owner mode paired with 23 when the monitor is paused and with 21
 * when it is not.
 */
package unnamed

class OwnerInfoFactory(private val factory: PolicyHandlerFactory) : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        val managementMode = ManagementMode.OWNER
        // Built but never returned.
        val availabilityRequirement = PrivilegeRequirement(
            PolicyHandlerFactory.supportedDeviceModes(factory),
            21
        )
        return if (factory.knoxInfo.isKnox()) {
            PrivilegeRequirement(ManagementMode.KNOX)
        } else if (factory.monitorInfo.isPaused) {
            PrivilegeRequirement(
                managementMode,
                23
            )
        } else {
            PrivilegeRequirement(
                managementMode,
                21
            )
        }
    }
}

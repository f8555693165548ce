package unnamed

/**
 * Builds a PrivilegeRequirement from the device modes that
 * PolicyHandlerFactory.supportedDeviceModes returns for the given profile.
 */
class ProfileTypeFactory(private val profile: PolicyHandlerFactory) : Function0<PrivilegeRequirement> {

    override fun invoke() =
        PrivilegeRequirement(PolicyHandlerFactory.supportedDeviceModes(profile))
}

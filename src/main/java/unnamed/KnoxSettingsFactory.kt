package unnamed

class KnoxSettingsFactory(val source: WifiController) : () -> PrivilegeRequirement {
    /**
     * Builds a new requirement on each call; the policy provider wraps source.
     */
    override fun invoke() = PrivilegeRequirement(
        managementType = ManagementMode.KNOX,
        callerIdentifierId = 0, identifierValueRes = 0,
        policyProvider = WifiToggleHandler(source),
        requestCodeOffset = 30,
    )
}

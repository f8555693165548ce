package unnamed

/**
 * Each call builds a new Modifier with a new factory around the same provider.
 */
class KnoxDeviceInfoProvider(private val provider: KnoxPolicyProvider) : () -> Modifier {
    override fun invoke(): Modifier =
        Modifier(ManagementMode.KNOX, policyManagerFactory = KnoxPolicyManagerFactory(provider))
}

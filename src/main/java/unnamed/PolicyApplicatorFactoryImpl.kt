/*
 * Finds the precondition and applicator pair for one policy, choosing the source by policy type
 * and, for restrictions, by framework API. Password policies come straight from their own sources.
 * Restriction policies go through the API resolver, with Knox container or device sources chosen
 * by the container flag. The precondition is looked up first; if it is missing, the applicator is
 * never looked up. A missing part yields null with a warning, never a half-filled pair.
 */
package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.policies.domain.model.PolicyName
import ru.nortezo.mcc.policies.domain.model.PolicyType

class PolicyApplicatorFactoryImpl(
    private val commonRestrictionsApplicators: ManagedPolicyProvider,
    private val knoxContainerRestrictionsApplicators: DevicePolicyHolder,
    private val knoxRestrictionsApplicators: DeviceManagerHolder,
    private val systemRestrictionsApplicators: BluetoothPolicyHolder,
    private val passwordPoliciesApplicators: PasswordPolicyManager,
    private val commonRestrictionsPreconditions: CommonRestrictionsPreconditions,
    private val knoxContainerRestrictionsPreconditions: KnoxPolicyProvider,
    private val knoxRestrictionsPreconditions: KnoxRestrictionsPreconditions,
    private val systemRestrictionsPreconditions: PolicyRegistry,
    private val passwordPoliciesPreconditions: PolicyHandlerFactory,
    private val apiResolutionFactory: FrameworkApiResolver3
): PolicyResolver {
    override fun resolvePolicy(
        policyName: PolicyName,
        container: Boolean,
        apiResolutionStrategy: FrameworkApiResolutionStrategy
    ): Pair<BooleanPredicate, PolicyApplicator>? {
        Logger.verbose(
            TAG,
            "policyName=$policyName, container=$container, apiResolutionStrategy=$apiResolutionStrategy"
        )
        // Only exact strategies are accepted, so the resolver is always asked for one specific
        // API; MOST_SUITABLE throws right after the call is logged.
        if (apiResolutionStrategy == FrameworkApiResolutionStrategy.MOST_SUITABLE) {
            throw IllegalArgumentException("Exact strategy expected")
        }
        val policyPrecondition = when (policyName.policyType) {
            // Password preconditions ignore both the container flag and the strategy.
            PolicyType.PASSWORD -> passwordPoliciesPreconditions.createPolicy(
                policyName
            )
            // The common source also serves as the compatibility API. If resolveApi gives null,
            // the precondition is null.
            // owner, Knox (the container's or the device's), no Zebra, system, default (compatibility)
            PolicyType.RESTRICTION -> apiResolutionFactory.resolveApi<PasswordPolicyPrecondition?, PasswordPolicyPrecondition?, PasswordPolicyPrecondition?, PasswordPolicyPrecondition?, PasswordPolicyPrecondition?, PasswordPolicyPrecondition?>(
                commonRestrictionsPreconditions,
                if (container) knoxContainerRestrictionsPreconditions else knoxRestrictionsPreconditions,
                null,
                systemRestrictionsPreconditions,
                commonRestrictionsPreconditions,
                apiResolutionStrategy
            )?.createPolicy(policyName)
        }
        if (policyPrecondition == null) {
            Logger.warning(
                TAG,
                """
                    |Precondition for
                    |$policyName (container=$container, strategy=$apiResolutionStrategy) 
                    |not found
                    |""".trimMargin()
            )
            return null
        }
        val policyApplicator = when (policyName.policyType) {
            // As with the precondition, the password applicator ignores the container flag and the
            // strategy.
            PolicyType.PASSWORD -> passwordPoliciesApplicators.createPolicyHandler(policyName)
            // The arguments keep the same positions as in the precondition lookup, so for a given
            // strategy and container flag both halves of the pair come from the matching sources.
            PolicyType.RESTRICTION -> apiResolutionFactory.resolveApi<PasswordPolicyPort?, PasswordPolicyPort?, PasswordPolicyPort?, PasswordPolicyPort?, PasswordPolicyPort?, PasswordPolicyPort?>(
                commonRestrictionsApplicators,
                if (container) knoxContainerRestrictionsApplicators else knoxRestrictionsApplicators,
                null,
                systemRestrictionsApplicators,
                commonRestrictionsApplicators,
                apiResolutionStrategy
            )?.createPolicyHandler(policyName)
        }
        if (policyApplicator == null) {
            Logger.warning(
                TAG,
                """
                    |Applicator for
                    |$policyName (container=$container, strategy=$apiResolutionStrategy) 
                    |not found
                    |""".trimMargin()
            )
            return null
        }
        // Both parts are non-null here, so callers get either a complete pair or null.
        return policyPrecondition to policyApplicator
    }

    companion object {
        private const val TAG = "PolicyApplicatorFactoryImpl"
    }
}

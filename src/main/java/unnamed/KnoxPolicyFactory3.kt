/*
 * Creates, on each call, a requirement for Knox management mode whose predicate is a mapper built
 * from the given provider.
 */
package unnamed

class KnoxPolicyFactory3(private val provider: KnoxPolicyProvider) : () -> PrivilegeRequirement {
  override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(
    ManagementMode.KNOX,
    predicate = StateChangeMapper(provider)
  )
}

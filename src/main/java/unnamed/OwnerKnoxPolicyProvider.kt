/*
 * Builds a requirement listing both the owner and the Knox management modes.
 */
package unnamed

import kotlin.collections.listOf

object OwnerKnoxPolicyProvider : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(listOf(ManagementMode.OWNER, ManagementMode.KNOX))
}

/*
 * Yields a privilege requirement listing OWNER mode, with 21 as its second argument.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal object OwnerSettingsDefault : Lambda<PrivilegeRequirement>(0), Function0<PrivilegeRequirement> {
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(listOf(ManagementMode.OWNER), 21)
}

/*
 * Yields a new privilege requirement built on the KNOX management mode.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal object KnoxSettingsBaseline : Lambda<PrivilegeRequirement>(0), Function0<PrivilegeRequirement> {
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(ManagementMode.KNOX)
}

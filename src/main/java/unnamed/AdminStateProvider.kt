/*
 * Supplies a privilege requirement of ADMIN mode paired with Android N.
 */
package unnamed

import android.os.Build

object AdminStateProvider : Function0<PrivilegeRequirement> {

	override fun invoke(): PrivilegeRequirement =
		PrivilegeRequirement(ManagementMode.ADMIN, Build.VERSION_CODES.N)

}

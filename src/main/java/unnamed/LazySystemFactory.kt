/*
 * Singleton factory that builds a new PrivilegeRequirement for ManagementMode.SYSTEM on each call.
 */
package unnamed

object LazySystemFactory : Function0<PrivilegeRequirement> {

    override fun invoke() = PrivilegeRequirement(ManagementMode.SYSTEM)
}

/*
 * Builds a ManagementMode.KNOX PrivilegeRequirement whose predicate is a
 * LocationSettingToggleFunction over the given factory.
 */
package unnamed

class ConfigLambda(private val factory: PolicyHandlerFactory) : Function0<PrivilegeRequirement> {
   override fun invoke(): PrivilegeRequirement {
      return PrivilegeRequirement(ManagementMode.KNOX, predicate = LocationSettingToggleFunction(this.factory))
   }
}

/*
 * Each invoke returns a new PrivilegeRequirement tied to ManagementMode.KNOX.
 */
package unnamed

internal object KnoxFeatureFactory2 : Function0<PrivilegeRequirement> {
  override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(ManagementMode.KNOX)
}

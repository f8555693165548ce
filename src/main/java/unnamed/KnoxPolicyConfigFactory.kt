/*
 * Supplies a Knox-mode privilege requirement with only the mode given, typed as Any.
 */
package unnamed

val KnoxPolicyConfigFactory: () -> Any = {
    PrivilegeRequirement(ManagementMode.KNOX)
}

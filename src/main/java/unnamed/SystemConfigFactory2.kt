/*
 * Supplies a system-mode privilege requirement with only the mode given, typed as Any.
 */
package unnamed

val SystemConfigFactory2: () -> Any = {
    PrivilegeRequirement(ManagementMode.SYSTEM)
}

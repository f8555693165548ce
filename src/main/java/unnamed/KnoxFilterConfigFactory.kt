/*
 * Supplies a Knox-mode privilege requirement with only the mode given, typed as Any.
 */
package unnamed

val KnoxFilterConfigFactory: () -> Any = {
    PrivilegeRequirement(ManagementMode.KNOX)
}

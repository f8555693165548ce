/*
 * Supplies a Knox-mode privilege requirement with only the mode given, typed as Any.
 */
package unnamed

val KnoxAppFilterConfigFactory: () -> Any = {
    PrivilegeRequirement(ManagementMode.KNOX)
}

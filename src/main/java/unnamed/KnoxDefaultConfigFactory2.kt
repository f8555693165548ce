/*
 * Supplies a Knox-mode privilege requirement with only the mode given, typed as Any.
 */
package unnamed

val KnoxDefaultConfigFactory2: () -> Any = {
        PrivilegeRequirement(ManagementMode.KNOX)
    }

package unnamed

/**
 * Whether the device meets the chosen provisioning mode's requirements. The order matters: the
 * screen picks its failure message by position (1 to 7), and the view state starts at Loading (8).
 */
enum class RequirementsState {
    Completed,
    WorkProfileWithoutKnoxNotAllowed,
    PersonalWorkProfileNotSupported,
    CompanyOwnedWorkProfileNotSupported,
    KnoxContainerNotSupported,
    ModeNotAllowed,
    ModeUnknown,
    IdentifiersMissing,
    Loading,
}

package unnamed

/** The policy-compliance screen's progress (PolicyComplianceViewState): settings saved, then the provisioning initialized. */
enum class ProgressStage {
    SAVING_SETTINGS,
    INITIALIZING,
    INITIALIZED,
}

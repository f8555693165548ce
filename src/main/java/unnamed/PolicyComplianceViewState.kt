/*
 * UI state for policy compliance; it starts at the saving-settings stage.
 */
package unnamed

data class PolicyComplianceViewState(
    val progressStage: ProgressStage = ProgressStage.SAVING_SETTINGS
)

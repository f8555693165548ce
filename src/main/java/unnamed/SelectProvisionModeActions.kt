package unnamed

/** The provisioning-mode view model's state changes, by the codes it posts (1-based, in the states' order). */
object SelectProvisionModeActions {

    /** The requirements' result: 1 all met, 2 to 8 the unmet requirement. */
    fun setMessage(message: Int): (SelectProvisionModeViewState) -> SelectProvisionModeViewState =
        { it.copy(requirementsState = RequirementsState.values()[message - 1]) }

    /** The set-up: 2 started, 3 cleaned up. */
    fun setStatus(status: Int): (SelectProvisionModeViewState) -> SelectProvisionModeViewState =
        { it.copy(setUpState = ProgressState.values()[status - 1]) }
}

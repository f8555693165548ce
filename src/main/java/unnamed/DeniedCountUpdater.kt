package unnamed

class DeniedCountUpdater(
    private val count: Int
) : (SelectProvisionModeViewState) -> SelectProvisionModeViewState {
    /**
     * Returns a copy whose requirements state is the count-th (from 1) RequirementsState; the other fields are kept.
     */
    override fun invoke(previous: SelectProvisionModeViewState): SelectProvisionModeViewState {
        return previous.copy(requirementsState = RequirementsState.values()[count - 1])
    }
}

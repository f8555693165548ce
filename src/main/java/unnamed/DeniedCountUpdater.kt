package unnamed

class DeniedCountUpdater(
    private val count: Int
) : (SelectProvisionModeViewState) -> SelectProvisionModeViewState {
    /**
     * Returns a copy with only the count replaced; the other fields are kept.
     */
    override fun invoke(previous: SelectProvisionModeViewState): SelectProvisionModeViewState {
        return previous.copy(requirementsState = RequirementsState.values()[count - 1])
    }
}

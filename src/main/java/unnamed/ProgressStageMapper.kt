package unnamed

/** The policy-compliance screen's state update that moves its progress to [stage] (ResultDispatcher's type 0). */
class ProgressStageMapper(private val stage: ProgressStage) : (PolicyComplianceViewState) -> PolicyComplianceViewState {
    override fun invoke(state: PolicyComplianceViewState) = state.copy(progressStage = stage)
}

package unnamed

/**
 * The set-up options' state (MonitorStatePresenter): whether enrolment is done and whether the
 * identifier stages are needed (kiosk wait, or an IMEI, MEID or, with enrolment by identifiers,
 * ICCID to enrol by).
 */
data class MonitorState(
    val isEnrollmentCompleted: Boolean = false,
    val needStages: Boolean = false,
)

/** Sets [MonitorState.needStages]. */
class NeedStagesChange(private val needStages: Boolean) : (MonitorState) -> MonitorState {
    override fun invoke(state: MonitorState) = state.copy(needStages = needStages)
}

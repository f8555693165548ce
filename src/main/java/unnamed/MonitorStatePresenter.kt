/*
 * Builds the monitor set-up state as a flow that folds state-changing functions, sent through a
 * StateEmitter, onto a starting MonitorState. When collection starts, it first decides from the
 * monitor, Knox, the device identifiers and the settings whether set-up stages are needed, and
 * emits that change. Stages are shown through the companion, which reaches the monitor UI view
 * model from the app's component holder rather than through this instance.
 */
package unnamed

import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.runningFold
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.monitorui.presentation.model.Stage

class MonitorStatePresenter(
    private val router: MonitorRouter,
    private val advancedDeviceInfo: AdvancedDeviceInfo,
    private val monitorInfo: MonitorInfo,
    private val knoxInfo: KnoxInfo,
    private val deviceInfo: DeviceInfo,
    private val monitorSettingsRepository: MonitorSettingsRepository,
) : BaseViewModel() {
    companion object {
        @JvmStatic
        fun showStage(presenter: MonitorStatePresenter, stage: Stage) {
            // The cast throws ClassCastException if the current time component is not a
            // MonitorComponent.
            val component = AppComponentHolder.instance.getTimeComponent() as MonitorComponent
            component.getMonitorUiViewModel().emitStageState(stage, true, null, null)
        }
    }

    /** The monitor and its settings, as the set-up cards read them. */
    val monitor: MonitorInfo get() = monitorInfo
    val config: MonitorSettingsRepository get() = monitorSettingsRepository

    fun showStage(stage: Stage) = showStage(this, stage)

    fun setStage(stage: Stage) = showStage(this, stage)

    private val updates = StateEmitter<(MonitorState) -> MonitorState>()
    val state: Flow<MonitorState> = updates.asFlow()
        .onStart {
            // Short-circuiting means resetPasscode runs only when the monitor is not closed and
            // Knox is enabled; then kiosk waiting is needed only below Android Q.
            val waitSystemKioskMode = monitorInfo.isClosed || (knoxInfo.isKnoxEnabled() && run {
                deviceInfo.resetPasscode()
                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
            })
            // For example, a device with no IMEI, MEID or kiosk wait but with an ICCID needs
            // stages only if identifier-based enrollment is enabled.
            val needStages = (waitSystemKioskMode || advancedDeviceInfo.imei != null || advancedDeviceInfo.meid != null).let {
                if (monitorSettingsRepository.enrollmentByIdentifiersEnabled) {
                    it || advancedDeviceInfo.iccid != null
                } else {
                    it
                }
            }
            val changes = NeedStagesChange(needStages)
            updates.emit(changes)
        }
        .runningFold(
            MonitorState(isEnrollmentCompleted = !monitorSettingsRepository.enrollmentByIdentifiersEnabled)
        ) { state, change -> change(state) }
        .distinctUntilChanged()
        .flowOn(Dispatchers.Main)
}

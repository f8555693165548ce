/*
 * Reducer that moves the monitor UI to the info stage at the given tab and keeps every other
 * field.
 */
package unnamed

import ru.nortezo.mcc.monitorui.presentation.model.Stage

class StageUpdater(
    private val stageIndex: Int
) : (MonitorUiViewState) -> MonitorUiViewState {
    override fun invoke(previous: MonitorUiViewState): MonitorUiViewState {
        return previous.copy(
            stage = Stage.Info(
                tab = stageIndex
            )
        )
    }

}

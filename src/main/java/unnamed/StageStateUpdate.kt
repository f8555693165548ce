/*
 * Acts as a reducer on MonitorUiViewState: container visibility and stage are always overwritten,
 * while a null tabsVisible or scrollY keeps the state's current value.
 */
package unnamed

import ru.nortezo.mcc.monitorui.presentation.model.Stage

public class StageStateUpdate(tabsVisible: Boolean?, scrollY: Int?, isContainerVisible: Boolean, stage: Stage) : (MonitorUiViewState) -> MonitorUiViewState {

    private val tabsVisible: Boolean? = tabsVisible
    private val scrollY: Int? = scrollY
    private val isContainerVisible: Boolean = isContainerVisible
    private val stage: Stage = stage
    public override fun invoke(state: MonitorUiViewState): MonitorUiViewState {
        val tabsVisible = this.tabsVisible ?: state.tabNavigationVisible
        // A null scrollY falls back to state.deniedPermissionsCount; for example, with a count of
        // 3, the value 3 is passed on.
        val scrollY = this.scrollY ?: state.deniedPermissionsCount
        return state.copy(this.isContainerVisible, tabsVisible, scrollY, stage = this.stage)
    }
}

package unnamed

import android.view.View
import ru.nortezo.mcc.monitorui.presentation.model.Stage

// One listener class shared by several screens; type selects the action. Kinds 0-3 (location settings, kiosk
// lock screens, Wi-Fi) wait in ClickAction.2.kt (not built) until their screens' members are written.
class ClickAction(val target: Any, val type: Int) : View.OnClickListener {

    /**
     * Each type's cast must match the target it was built with, or onClick throws
     * ClassCastException.
     */
    override fun onClick(v: View?) {
        when(type){
            else -> {
                // Any type other than 0 to 3 lands here.
                val fragment = target as MonitorStageFragment

                val viewModel = fragment.viewModel

                // The monitor is stopped before the stage is reported as Stopped.
                viewModel.monitor.stop()
                viewModel.setStage(Stage.Stopped)
            }
        }
    }
}

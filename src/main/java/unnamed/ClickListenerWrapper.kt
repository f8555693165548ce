package unnamed

import android.view.View
import ru.nortezo.mcc.monitorui.presentation.model.Stage

/**
 * A card's click on the set-up options screen; type 5 opens enrolment by QR code.
 */
data class ClickListenerWrapper(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            5 -> (target as MonitorStageFragment).getViewModel().showStage(Stage.ScanQr)
        }
    }
}

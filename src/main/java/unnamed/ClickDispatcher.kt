/*
 * Routes a view click by action code: 0 calls onBackPressed on a SendEventActivity, 1 exports logs
 * from a MonitorInfoFragment's view model, 2 runs a plain callback, and 7 switches a
 * MonitorStageFragment's stage. The target must have the type its code casts to, or onClick throws
 * ClassCastException; any other code does nothing.
 */
package unnamed

import android.view.View
import kotlinx.coroutines.launch
import ru.nortezo.mcc.developermenu.SendEventActivity
import ru.nortezo.mcc.monitorui.presentation.model.Stage

class ClickDispatcher(
    private val target: Any,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> (target as SendEventActivity).onBackPressed()
            1 -> {
                val viewModel = (target as MonitorInfoFragment).viewModel
                // exportLogs runs inside the launched coroutine, so onClick returns without
                // waiting for the export.
                viewModel.scope.launch { viewModel.exportLogs() }
            }
            2 -> (target as () -> Unit)()
            7 -> {
                // The set-up options' identifiers card: enrolment by device identifiers (IMEI texts
                // when enrolment by identifiers is off).
                val viewModel = (target as MonitorStageFragment).getViewModel()
                viewModel.setStage(Stage.SetUpByIdentifiers(!viewModel.config.enrollmentByIdentifiersEnabled))
            }
        }
    }
}

package unnamed

import android.view.View
import kotlinx.coroutines.launch

/**
 * One listener for many buttons, chosen by action. The target must be the type that action casts
 * to, or onClick throws ClassCastException.
 */
class ClickDispatcher(
    private val target: Any,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            1 -> {
                val viewModel = (target as MonitorInfoFragment).viewModel
                // Export runs in the view model's scope, so the click returns before it finishes.
                viewModel.scope.launch { viewModel.exportLogs() }
            }
            2 -> (target as () -> Unit)()
        }
    }
}

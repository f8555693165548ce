/*
 * One click listener serves several screens. The clickType picks a branch, and owner is cast to
 * the screen or function type that branch expects, so a mismatched pair throws ClassCastException
 * only at click time. Values 0 to 5 and 7 are handled, and 6 or any other value does nothing
 * because the when has no else branch. Each branch reads the screen's view model or binding at the
 * moment of the click.
 */
package unnamed

import android.view.View
import android.widget.Button
import android.widget.ImageView
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity
import kotlinx.coroutines.launch
import ru.nortezo.mcc.admin.presentation.provisionmode.view.SelectProvisioningModeActivity
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

public class DispatchingClickListener(
    public val owner: Any,
    public val clickType: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (clickType) {
            2 -> {
                val fragment = owner as MonitorInfoFragment
                val viewModel = fragment.viewModel
                // The close lambda is launched in the view model's scope and not joined, so the
                // activity finish on the next line does not wait for it.
                viewModel.scope.launch(block = MonitorInfoCloseLambda(viewModel))
                fragment.activity?.finishAndRemoveTask()
            }
            0 -> (owner as SelectProvisioningModeActivity).viewModel.updateStatus(false)
            1 -> {
                val activity = owner as GrayActivity
                (activity.binding.imageView as ImageView).visibility = View.VISIBLE
                (activity.binding.button as Button).visibility = View.INVISIBLE
                GrayActivity.onButtonClick?.invoke()
            }
            3 -> {
                val viewModel = (owner as NetworkSettingsFragment).viewModel
                // The Changed(true) state is emitted before the router exits, so subscribers see
                // it while the screen is still current.
                viewModel.stateRelay.onNext(NetworkSettingsState.Changed(true))
                viewModel.router.exit()
            }
            4 -> {
                val fragment = owner as WifiSettingsFragment
                val viewModel = fragment.viewModel
                // The requested state is the opposite of the switch's checked state read at click
                // time. For example, a switch reading true sends false to the supervisor and to
                // dispatch.
                val enabled = !fragment.binding.wifiSwitch.isChecked
                viewModel.wifiStateSupervisorFactory.resolveApi(FrameworkApiResolutionStrategy.MOST_SUITABLE).setEnabled(enabled)
                viewModel.dispatch(WifiEnabledChanged(enabled))
            }
            5 -> (owner as WifiSecurityTypeFragment).viewModel.router.back()
            // This is an unchecked cast: owner is taken to be a no-argument function and invoked
            // directly.
            7 -> ((this.owner as () -> Unit)).invoke()
        }
    }
}

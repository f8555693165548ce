package unnamed

import android.view.View

import kotlinx.coroutines.launch

import ru.nortezo.mcc.monitorui.presentation.view.MonitorRootActivity
import ru.nortezo.mcc.useragreement.presentation.view.UserAgreementActivity

/**
 * One listener serves several screens. _clickType selects the branch, and target must be the type
 * that branch casts to, or onClick throws ClassCastException. Kind 3 (Wi-Fi network info) and the set-up
 * options' skip (stageInteractor) wait in ClickHandler2.2.kt (not built).
 */
class ClickHandler2(
    private val target: Any,
    private val _clickType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (_clickType) {
            0 ->
            {
                val activity = target as MonitorRootActivity
                activity.onBackPressed()
            }
            1 ->
            {
                // This cast is unchecked, so a target that is not a no-argument function fails
                // only when it is invoked.
                val o = target as () -> Unit
                o()
            }
            2 ->
            {
                // The form's save: its network is built and added by the fragment.
                (target as WifiSecurityTypeFragment).save()
            }
            4 ->
            {
                val activity = target as UserAgreementActivity
                val viewModel = activity.viewModel
                viewModel.scope.launch {
                    viewModel.decline()
                }
            }
            5 ->
            {
                val fragment = target as SetupFragment
                fragment.viewModel.confirmSetUp()
            }
        }
    }
}

/*
 * Dialog click handler that picks its action from someInt and casts obj to match: 0 wipes data
 * through the control activity's config provider, 1 runs obj as a callback, and any other value
 * launches decline-warning recovery in the agreement view model's scope; which is ignored.
 */
package unnamed

import android.content.DialogInterface
import ru.nortezo.mcc.developermenu.ControlActivity
import ru.nortezo.mcc.useragreement.presentation.view.UserAgreementActivity
import kotlinx.coroutines.launch

class DialogClickListener6(private val obj: Any, private val someInt: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (someInt) {
            0 -> {
                val activity = obj as ControlActivity
                activity.configProvider.wipeData()
            }
            1 -> {
                val okAction = obj as () -> Unit
                okAction()
            }
            else -> {
                val activity = obj as UserAgreementActivity
                val viewModel = activity.viewModel
                viewModel.scope.launch {
                    viewModel.recoverFromDeclineWarning()
                }
            }
        }
    }
}

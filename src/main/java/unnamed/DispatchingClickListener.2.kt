package unnamed

import android.view.View
import android.widget.Button
import android.widget.ImageView
import kotlinx.coroutines.launch
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity
import ru.nortezo.mcc.useragreement.presentation.view.UserAgreementActivity

/**
 * The rest of DispatchingClickListener (not built): the branches whose screens are not in the
 * build yet (gray screen, Wi-Fi settings and network screens, user agreement). They move back
 * into the `when` of DispatchingClickListener.kt as those screens
 * come in.
 */
public class DispatchingClickListener(
    public val owner: Any,
    public val clickType: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (clickType) {
            6 -> {
                val fragment = owner as WifiSignalFragment
                Logger.instance.debug(
                    "WifiSettingsNetworkInfoFragment",
                    "OnClick disconnect ${fragment.binding.networkName.text}"
                )
                val viewModel = fragment.viewModel
                viewModel.scope.launch(block = DisconnectNetworkLambda(viewModel))
            }
            else -> {
                // Every clickType other than 0 to 7 falls here and expects UserAgreementActivity.
                val viewModel = (owner as UserAgreementActivity).viewModel
                viewModel.scope.launch(block = UserAgreementContinueLambda(viewModel))
            }
        }
    }
}

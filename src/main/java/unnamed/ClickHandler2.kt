package unnamed

import android.view.View

import kotlinx.coroutines.launch

import ru.nortezo.mcc.monitorui.presentation.model.Stage
import ru.nortezo.mcc.monitorui.presentation.view.MonitorRootActivity
import ru.nortezo.mcc.useragreement.presentation.view.UserAgreementActivity
import ru.nortezo.mcc.wifi.domain.model.WifiNetworkInfo

/**
 * One listener serves several screens. _clickType selects the branch, and target must be the type
 * that branch casts to, or onClick throws ClassCastException.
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
            3 ->
            {
                val fragment = target as WifiSignalFragment
                Logger.debug(
                    "WifiSettingsNetworkInfoFragment",
                    "OnClick edit ${fragment.binding.ssidTextView.text}"
                )
                // Saving and navigation happen only when an SSID is available; otherwise the click
                // only logs.
                fragment.viewModel.networkInfoRepository.getSsid()?.let {
                    fragment.viewModel.networkInfoRepository.save(WifiNetworkInfo(it))
                    fragment.viewModel.navigator.openNavigationWifiSettings()
                }
            }
            4 ->
            {
                val activity = target as UserAgreementActivity
                val viewModel = activity.viewModel
                viewModel.scope.launch {
                    viewModel.onDeclined()
                }
            }
            5 ->
            {
                val fragment = target as SetupFragment
                fragment.viewModel.onSetupClick()
            }
            else ->
            {
                // Any _clickType outside 0–5 lands here.
                val fragment = target as MonitorStageFragment
                val viewModel = fragment.viewModel
                // The current stage is marked skipped before the next stage is shown.
                viewModel.stageInteractor.skipStage()
                viewModel.showStage(Stage.Next)
            }
        }
    }
}

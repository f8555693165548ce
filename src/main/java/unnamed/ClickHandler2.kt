package unnamed

import android.view.View

import kotlinx.coroutines.launch

import ru.nortezo.mcc.monitorui.presentation.model.Stage
import ru.nortezo.mcc.monitorui.presentation.view.MonitorRootActivity
import ru.nortezo.mcc.useragreement.presentation.view.UserAgreementActivity
import ru.nortezo.mcc.wifi.domain.model.WifiMacRandomizationSetting
import ru.nortezo.mcc.wifi.domain.model.WifiNetwork
import ru.nortezo.mcc.wifi.domain.model.WifiNetworkInfo
import ru.nortezo.mcc.wifi.domain.model.isPersonalSecurityClass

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
                val fragment = target as WifiSecurityTypeFragment
                val scope = fragment.viewModel.scope
                // With no UI state yet there is nothing to save, so the click is ignored.
                val uiState = fragment.viewModel.lastState?: return
                val networkInfo = fragment.viewModel.networkInfo
                val network = run {
                    // Values typed on screen win over the stored network info. Without an SSID or
                    // a security type, no network is built and the click ends.
                    val ssid = uiState.ssid ?: networkInfo?.ssid ?: return@run null
                    val securityType = uiState.securityType?.classSecurityType ?: networkInfo?.securityType ?: return@run null
                    // An unset hidden flag is treated as a visible network.
                    val hidden = uiState.hiddenNetwork?: false
                    val password = uiState.password
                    // Only personal security classes produce a network; any other class ends the
                    // click without saving anything.
                    if (isPersonalSecurityClass(securityType)) {
                        val randomizationSetting = WifiMacRandomizationSetting.RANDOMIZATION_DEFAULT;
                        WifiNetwork.Personal(
                            ssid,
                            hidden,
                            true,
                            securityType,
                            randomizationSetting,
                            password,
                        )
                    } else {
                        null
                    }
                } ?: return
                scope.launch {
                    fragment.viewModel.addOrReplaceWifiNetworkUseCase(
                        network,
                    )
                }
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

package unnamed

import android.view.View
import ru.nortezo.mcc.monitorui.presentation.model.Stage
import ru.nortezo.mcc.wifi.domain.model.WifiNetworkInfo

/**
 * The rest of ClickHandler2 (not built): kind 3 (WifiSignalFragment, not in the build) and the
 * set-up options' skip (stageInteractor.skipStage, written nowhere). They move back into the
 * `when` of ClickHandler2.kt as those come in.
 */
class ClickHandler2(
    private val target: Any,
    private val _clickType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (_clickType) {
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

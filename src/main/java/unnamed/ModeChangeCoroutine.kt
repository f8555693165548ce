/*
 * Tells the Wi-Fi configuration view model to turn its settings flag off for OPEN and OWE
 * security, and on for every other security type.
 */
package unnamed

import ru.nortezo.mcc.wifi.domain.model.WifiSecurityType

class ModeChangeCoroutine(
    private val viewModel: WifiNetworkConfigurationViewModel,
    private val mode: WifiSecurityType,
) {
    fun run() {
        viewModel.updateState(
            UpdateSettingsFlag(
                enabled = when (mode) {
                    WifiSecurityType.OPEN,
                    WifiSecurityType.OWE,
                        -> false

                    else -> true
                },
            ),
        )
    }
}

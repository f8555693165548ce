package unnamed

class ModeChangeCoroutine(
    private val viewModel: WifiNetworkConfigurationViewModel,
    private val mode: WifiSecurityMode,
) {
    /**
     * Hides the settings flag for OPEN and OWE, which take no key. Every other mode shows it.
     */
    fun run() {
        WifiNetworkConfigurationViewModel.updateState(
            viewModel = viewModel,
            update = UpdateSettingsFlag(
                visible = when (mode) {
                    WifiSecurityMode.OPEN,
                    WifiSecurityMode.OWE,
                        -> false

                    else -> true
                },
            ),
        )
    }
}

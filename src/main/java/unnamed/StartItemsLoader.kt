package unnamed

internal class StartItemsLoader(
    private val viewModel: DeviceInfoSettingsViewModel
) {
    suspend fun load() {
        // Ids 1 to 4 are fixed per row. Titles are read once, so later device info changes need
        // another load.
        val itemsList = listOf(
            DeviceInfoSettingsItemModel(
                id = 1,
                title = viewModel.deviceInfo.locale
            ),
            DeviceInfoSettingsItemModel(
                id = 2,
                title = viewModel.deviceInfo.iccid
            ),
            DeviceInfoSettingsItemModel(
                id = 3,
                title = viewModel.advancedDeviceInfo.model
            ),
            DeviceInfoSettingsItemModel(
                id = 4,
                title = viewModel.advancedDeviceInfo.buildNumber
            )
        )

        Logger3.instance.verbose("DeviceInfoSettingsViewModel", "[onStart] items=$itemsList")
        val value = SetItemsFunction(itemsList)
        val aFlow = viewModel.settingsFlow
        // emit suspends, which is why load is a suspend function.
        aFlow.emit(value)
    }
}

/*
 * Builds four device info rows from the view model's device info and advanced device info. It logs
 * the rows and emits them, wrapped in SetItemsFunction, on the view model's settings flow.
 */
package unnamed

internal class StartItemsLoader(
    private val viewModel: DeviceInfoSettingsViewModel
) {
    suspend fun load() {
        // The four titles are fixed per row. Titles are read once, so later device info changes need
        // another load.
        val itemsList = listOf(
            DeviceInfoItem(
                title = DeviceInfoTitle.ANDROID_KEY_STORE,
                content = viewModel.deviceInfo.locale
            ),
            DeviceInfoItem(
                title = DeviceInfoTitle.PREFERENCE_STORE,
                content = viewModel.advancedDeviceInfo.iccid
            ),
            DeviceInfoItem(
                title = DeviceInfoTitle.TOKEN_STORE,
                content = viewModel.deviceInfo.model
            ),
            DeviceInfoItem(
                title = DeviceInfoTitle.SENDER_ID,
                content = viewModel.deviceInfo.display
            )
        )

        // The log uses the view model's tag and an "[onStart]" label, so these entries appear
        // under that view model rather than under this loader.
        LogDispatcher.instance.verbose("DeviceInfoSettingsViewModel", "[onStart] items=$itemsList")
        val value = SetItemsFunction(itemsList)
        val aFlow = viewModel.settingsFlow
        // Emitting on the flow is what makes load a suspend function, so it has to be called from
        // a coroutine.
        aFlow.emit(value)
    }
}

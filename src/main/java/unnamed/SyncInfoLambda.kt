/*
 * Gathers the settings shown on the monitor info screen from the view model's repositories and use
 * cases, then posts them as a single action that maps each SettingKey to a ListItem.
 */
package unnamed

class SyncInfoLambda(private val viewModel: MonitorInfoViewModel) {

	fun invokeSuspend() {
		// A missing config or connection gives null data instead of failing, and only
		// LAST_SYNC_TIME also receives isControlPhase() as its first argument.
		val params = arrayOf(
			SettingKey.KIT_ID to ListItem(data = viewModel.monitorConfigRepository.kitId),
			SettingKey.SS_URL to ListItem(data = viewModel.getSocketServerConfigUseCase.getConfig().connection?.serverUrl),
			SettingKey.MDM_URL to ListItem(data = viewModel.getMdmServerConfigUseCase.getConfig()?.connection?.serverUrl),
			SettingKey.INSTALLATION_TIME to ListItem(data = viewModel.extraInfoRepo.installationTime),
			SettingKey.VERSION to ListItem(data = viewModel.monitorInfo.version),
			SettingKey.LAST_SYNC_TIME to ListItem(
				viewModel.isControlPhase(),
				data = viewModel.extraInfoRepo.lastSynchronizationTime
			),
		)
		viewModel.postAction(
			MapUpdateLambda(params.toMap())
		)
	}


}

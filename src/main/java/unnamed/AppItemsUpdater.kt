package unnamed

private class AppItemsUpdater(private val viewModel: NetworkSettingsViewModel) : (ContainerAppChange) -> Unit {
    override fun invoke(change: ContainerAppChange) {
        // The list is rebuilt in full on every change, with app items first and shortcuts after.
        val appItems = arrayListOf<ListItem2>()

        // Apps for which createAppItem returns null are left out.
        viewModel.appIds
            .mapNotNullTo(appItems, viewModel::createAppItem)

        val iToAppId = viewModel.shortcutRepository.getShortcuts()
        // Only the map values become items, and the keys are dropped.
        val shortcutItems = iToAppId.values
            .map(viewModel::createShortcutItem)

        LoggerFactory.logger.debug(
            "MultiAppKioskViewModel",
            "updateAppItems appItems=${appItems.size} shortcutItems=${shortcutItems.size}"
        )

        val result = appItems + shortcutItems
        viewModel.setState(AppItemsState(result))
    }
}

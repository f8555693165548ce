/*
 * Builds the kiosk application list from two sources: an item for each selected package that
 * getKioskAppItem returns non-null for, then an item for each stored shortcut. The package items
 * stay first in the combined list, which replaces applications in the view state through
 * emitUpdate. The change argument is not read.
 */
package unnamed

internal class AppItemsUpdater(private val viewModel: NetworkSettingsViewModel) : (ContainerAppChange) -> Unit {
    override fun invoke(change: ContainerAppChange) {
        val appItems = arrayListOf<ListItem2>()

        viewModel.selectedPackages
            .mapNotNullTo(appItems, viewModel::getKioskAppItem)

        val iToAppId = viewModel.kioskShortcutRepository.getShortcuts()
        val shortcutItems = iToAppId.values
            .map { with(viewModel) { it.toListItem() } }

        Logger.debug(
            "MultiAppKioskViewModel",
            "updateAppItems appItems=${appItems.size} shortcutItems=${shortcutItems.size}"
        )

        val result = appItems + shortcutItems
        viewModel.emitUpdate { copy(applications = result) }
    }
}

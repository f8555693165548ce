/*
 * Turns a settings UI config into menu items through the factory and pushes them into the settings
 * menu view model.
 */
package unnamed

import kotlinx.coroutines.runBlocking

public class ItemListHandlerLambda(
    private val itemUploader: SettingsMenuViewModel
) : (SettingsUiConfig) -> Unit {
    public override fun invoke(config: SettingsUiConfig) {
        val itemLoader = itemUploader
        val items = SettingsMenuItemsFactory.create(config.availableSettings)
        // setItems is suspending, so runBlocking blocks the calling thread until it returns. The
        // items are therefore set before invoke returns.
        runBlocking {
            itemLoader.setItems(items)
        }
    }
}

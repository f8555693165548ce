/*
 * Maps each settings menu item to the matching router screen: location, Zebra, FTP or NTP
 * settings. The view model is fetched from the provider again on every call.
 */
package unnamed

internal class UiActionDispatcher(
    private val screenComponentProvider: SettingsMenuViewModel2,
) : (SettingsMenuItem) -> Unit {

    override fun invoke(viewAction: SettingsMenuItem) {
        with(screenComponentProvider.viewModel()) {
            when (viewAction) {
                SettingsMenuItem.Location -> router.openLocationSettings()
                SettingsMenuItem.Zebra -> router.openZebraSettings()
                SettingsMenuItem.FTP_SETTINGS -> router.openFtpSettings()
                SettingsMenuItem.NTP_SETTINGS -> router.openNtpSettings()
            }
        }
    }
}

package unnamed

object ViewState {

    /** The kiosk settings menu while its config is loading: the list it has so far. */
    data class Loading(val list: List<SettingsMenuItem>)

    /** The kiosk settings menu with its config: the items to show. */
    data class Main(val list: List<SettingsMenuItem>)
}

/*
 * Handles a click on a kiosk list item by launching an application or a shortcut through the
 * fragment's view model. Any failure is logged, and a failed application launch is also reported
 * to the kiosk event repository.
 */
package unnamed

class AppItemClickLambda(private val fragment: NetworkSettingsFragment) : Function1<ListItem2, Unit> {

    override fun invoke(item: ListItem2) {
        val viewModel = fragment.viewModel
        // runCatching catches every Throwable from the launch, so a failure never reaches the
        // click caller; items that are neither applications nor shortcuts do nothing.
        runCatching {
            if (item is ListItem2.ApplicationItem) {
                viewModel.appLauncher.get().launch(item.uid, false)
            } else if (item is ListItem2.ShortcutItem) {
                viewModel.launchShortcut(item)
            }
        }.exceptionOrNull()?.let { e ->
            LogUtils.logError(
                "[onAppItemClicked] Failed to launch application: ",
                e,
                LogDispatcher.instance,
                "MultiAppKioskViewModel"
            )
            // An app of the kiosk that failed to start is reported to the server.
            if (item is ListItem2.ApplicationItem) {
                // The exception's toString is used when it has no message, so the report always
                // carries some text.
                viewModel.kioskEventRepository.registerKioskAppStartError(item.uid, e.message ?: e.toString())
            }
        }
    }
}

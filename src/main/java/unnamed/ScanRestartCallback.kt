/*
 * Forwards each call to the router's onScanRestart, so the router can be passed wherever a
 * no-argument function is expected.
 */
package unnamed

internal class ScanRestartCallback(
    private val router: WifiSettingsRouter,
) : () -> Unit {

    override fun invoke() {
        router.onScanRestart()
    }
}

/*
 * Unregisters a Wi-Fi network callback from the connectivity manager; the throwable passed in is
 * ignored.
 */
package unnamed

class NetworkCallbackUnregisterer(
    private val manager: WifiStateSupervisorImpl,
    private val networkCallback: WifiNetworkCallback
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        // Any failure, such as the callback not being registered, is swallowed.
        runCatching {
            with(manager) {
                WifiStateSupervisorImpl.getConnectivityManager(this).unregisterNetworkCallback(networkCallback)
            }
        }
    }
}

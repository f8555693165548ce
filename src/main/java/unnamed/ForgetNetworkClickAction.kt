/*
 * Click handler that logs the forget-network click and launches ForgetNetworkSuspendLambda on the
 * view model's own scope.
 */
package unnamed

import kotlinx.coroutines.launch

class ForgetNetworkClickAction(
    private val fragment: WifiSettingsNetworkInfoFragment,
) : () -> Unit {
    override fun invoke() {
        Logger2.log("WifiSettingsNetworkInfoFragment", "Forget network clicked")
        val viewModel = fragment.viewModel
        viewModel.scope.launch(block = ForgetNetworkSuspendLambda(viewModel))
    }
}

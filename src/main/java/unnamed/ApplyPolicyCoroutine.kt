/*
 * A suspend function object that, when run in a coroutine scope, only moves the owner view model's
 * state to LoadState.Loading.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class ApplyPolicyCoroutine(
    private val owner: WifiNetworkConfigurationViewModel
) : suspend (
    CoroutineScope
) -> Unit {
    override suspend fun invoke(coroutine: CoroutineScope) {
        owner.updateState(ViewState.updater(LoadState.Loading))
    }
}

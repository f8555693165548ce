/*
 * A suspend body that collects the fragment's saved-networks flow into a
 * WifiSavedNetworksCollector and stays suspended while the flow keeps emitting.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class WifiSavedNetworksCollectLambda(private val fragment: TaskListFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.savedNetworks.collect(WifiSavedNetworksCollector(fragment))
    }
}

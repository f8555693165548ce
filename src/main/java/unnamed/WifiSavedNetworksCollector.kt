/*
 * For each emitted state, replaces the fragment adapter's items with the saved networks and then
 * refreshes the adapter.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class WifiSavedNetworksCollector(private val fragment: TaskListFragment) : FlowCollector<WifiSavedNetworksSettingsViewState> {
    override suspend fun emit(state: WifiSavedNetworksSettingsViewState) {
        fragment.adapter.items = state.savedNetworks
        fragment.adapter.refresh()
    }
}

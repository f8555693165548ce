/*
 * Pushes each emitted view state's items into the fragment's adapter, and does nothing while that
 * adapter is null.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class DeviceInfoStateCollector(private val fragment: SearchListFragment) : FlowCollector<DeviceInfoSettingsViewState> {

    override suspend fun emit(value: DeviceInfoSettingsViewState) {
        fragment.adapter?.updateData(value.items)
    }
}

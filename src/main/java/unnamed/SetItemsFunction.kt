/*
 * Reducer that discards the previous view state and returns a fresh one holding the given items.
 */
package unnamed

class SetItemsFunction(private val items: List<DeviceInfoItem>) : Function1<DeviceInfoSettingsViewState, DeviceInfoSettingsViewState> {

    override fun invoke(p1: DeviceInfoSettingsViewState): DeviceInfoSettingsViewState {
        return DeviceInfoSettingsViewState(items)
    }
}

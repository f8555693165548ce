/*
 * Returns a copy of a MonitorInfoViewState whose items are replaced by the captured map.
 */
package unnamed

class MapUpdateLambda(private val map : Map<SettingKey, ListItem>) : Function1<MonitorInfoViewState, MonitorInfoViewState> {
    override fun invoke(p1: MonitorInfoViewState): MonitorInfoViewState {
        return p1.copy(items = map)
    }
}

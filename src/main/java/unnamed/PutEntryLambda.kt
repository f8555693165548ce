package unnamed

internal class PutEntryLambda constructor(
    key: SettingKey,
    value: ListItem
) : Function1<MonitorInfoViewState, MonitorInfoViewState> {

    private val key = key
    private val value = value

    /**
     * Puts the entry into the state's own items map, then returns a copy of the state that carries
     * that same map.
     */
    override fun invoke(state: MonitorInfoViewState): MonitorInfoViewState {
        val newItems: MutableMap<SettingKey, ListItem> = state.items
        newItems.put(key, value)
        return state.copy(items = newItems)
    }
}

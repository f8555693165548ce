package unnamed

internal class PutEntryLambda constructor(
    key: SettingKey,
    value: ListItem
) : Function1<MonitorInfoViewState, MonitorInfoViewState> {

    private val key = key
    private val value = value

    /**
     * Puts the entry into a copy of the state's items map, then returns a copy of the state that
     * carries that map.
     */
    override fun invoke(state: MonitorInfoViewState): MonitorInfoViewState {
        val newItems: MutableMap<SettingKey, ListItem> = state.items.toMutableMap()
        newItems.put(key, value)
        return state.copy(items = newItems)
    }
}

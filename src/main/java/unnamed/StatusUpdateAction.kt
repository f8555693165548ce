/*
 * Callback that rebuilds the owner's entry for kind with the received value and fresh supplier
 * results; when there is no existing entry, it puts null.
 */
package unnamed

class StatusUpdateAction(
    private val owner: MonitorInfoViewModel,
    private val kind: SettingKey,
    private val enabledSupplier: () -> Boolean?,
    private val flagSupplier: () -> Boolean,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val currentItem = owner.infoValues[kind]
        val newListItem = currentItem?.let {
            ListItem(enabledSupplier(), flagSupplier(), value)
        }
        owner.putInfo(kind, newListItem)
    }
}

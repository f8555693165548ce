/*
 * Forwards a remove tap to the adapter's listener with the item's state.
 */
package unnamed

class ItemRemoveAction(
    private val adapter: DeviceListAdapter,
    private val item: UserManagedAppItem,
) :()-> Unit{
    override fun invoke() {
        adapter.listener.onRemove(item.state)
    }
}

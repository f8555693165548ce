package unnamed

/** A click on a kiosk row: the row's item goes out on the adapter's rowEvents. */
class ItemClick(
    private val adapter: KioskAppItemAdapter,
    private val item: ListItem2,
) : (ListItem2) -> Unit {
    override fun invoke(clicked: ListItem2) {
        adapter.rowEvents.onNext(item)
    }
}

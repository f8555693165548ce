package unnamed

/** Drag events of the kiosk grid's rows, as ItemTouchCallbacks reports them. */
interface RowDragListener {
    fun onRowMoved(fromPosition: Int, toPosition: Int)

    fun onRowSelected(holder: KioskAppItemAdapter.KioskItemViewHolder)

    fun onRowClear(holder: KioskAppItemAdapter.KioskItemViewHolder)
}

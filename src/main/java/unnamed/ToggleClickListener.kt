package unnamed

import android.view.View

// kind selects the click action: 0 forwards the item to the adapter's listener, otherwise the pair's action is invoked
class ToggleClickListener(private val first: Any?, private val second: Any?, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            // A null listener means the click is ignored.
            0 -> (first as AssignablesAdapter.OnItemClickListener?)?.onItemClick(second as AssignableInfo)
            else -> {
                // A non-zero kind requires a Pair whose second is an ActionItem; any other type
                // throws ClassCastException.
                val pair = first as Pair<*, *>
                @Suppress("UNCHECKED_CAST")
                val actionClickListener = second as (Any?) -> Unit
                // Clicks are ignored while the item's action is in progress, so it cannot be
                // triggered twice.
                if (!(pair.second as ListItem).actionInProgress) {
                    actionClickListener.invoke(pair.first)
                }
            }
        }
    }
}

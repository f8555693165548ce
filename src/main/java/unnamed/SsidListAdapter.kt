/*
 * Shows a list of SSID strings in a RecyclerView, one inflated item per entry, and wires each
 * item's click to a per-SSID callback built with the adapter. Callers replace items and then call
 * refresh, because assigning the list does not notify the view.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.subjects.PublishSubject

class SsidListAdapter : RecyclerView.Adapter<SsidListAdapter.ViewHolder>() {
    class ViewHolder(val binding: SsidListItemBinding, view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            /**
             * Matches the default view type of 0, since getItemViewType is not overridden.
             */
            const val VIEW_TYPE = 0
        }
    }

    var items: List<String> = emptyList()

    /**
     * A PublishSubject delivers only to current subscribers, so SSIDs emitted before someone
     * subscribes are lost.
     */
    val ssidSubject: PublishSubject<String> = PublishSubject.create()

    init {
        // Stable ids let the RecyclerView keep item views across refresh, and they come from
        // getItemId.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = SsidListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val itemView = binding.root
        return ViewHolder(binding, itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val ssid = items[position]
        val onSsidClick = ScreenLockDelayLambda(this, ssid)
        holder.binding.payload.text = ssid
        // The listener is replaced on every bind, so a recycled view only fires for the SSID it
        // currently shows.
        holder.binding.payload.setOnClickListener { onSsidClick() }
    }

    override fun getItemCount(): Int = items.size

    fun refresh() = notifyDataSetChanged()

    /**
     * Ids come from the SSID's hashCode, so two equal SSIDs in the list share the same id.
     */
    override fun getItemId(position: Int): Long = items[position].hashCode().toLong()
}

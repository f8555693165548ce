/*
 * Displays DeviceInfoItem rows in a RecyclerView. Each row shows a localized title for its
 * DeviceInfoTitle and, when present, its content text. updateData swaps in the whole list and
 * redraws every row.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class StatusAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        setHasStableIds(true)
    }

    var items = listOf<DeviceInfoItem>()

    /** Shows the given rows in place of the current ones. */
    fun updateData(list: List<DeviceInfoItem>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Stable ids come from the title's enum ordinal, so a row keeps its id across updates, and two
     * rows with the same title share one id.
     */
    override fun getItemId(position: Int): Long = items[position].title.ordinal.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_cache_info, parent, false)
        return ItemCacheInfoBinding.bind(itemView).let { ItemViewHolder(it, it.root) }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ItemViewHolder
        val item = items[position]
        // The when covers every DeviceInfoTitle, so a new enum constant needs a string here before
        // this compiles.
        val textId = when (item.title) {
            DeviceInfoTitle.ANDROID_KEY_STORE -> R.string.android_key_store_title
            DeviceInfoTitle.PREFERENCE_STORE -> R.string.preference_header_title
            DeviceInfoTitle.TOKEN_STORE -> R.string.token_store_title
            DeviceInfoTitle.SENDER_ID -> R.string.sender_id_title
        }
        holder.binding.tokenStore.setText(textId)
        item.content?.let(holder.binding.senderId::setText)
    }

    class ItemViewHolder(val binding: ItemCacheInfoBinding, view: View) : RecyclerView.ViewHolder(view)
}

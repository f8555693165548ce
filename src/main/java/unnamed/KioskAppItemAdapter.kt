/*
 * Lists kiosk items as draggable rows, each with a title, an icon and a mark on shortcut items,
 * and saves every reordering. Through RowDragListener, onRowSelected dims the dragged row's icon
 * and onRowClear restores it. Each onRowMoved is applied to items and saved through
 * repository.updateItems before the view is told of the move.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.Collections

class KioskAppItemAdapter(
    private val repository: KioskRepository
) : RecyclerView.Adapter<KioskAppItemAdapter.KioskItemViewHolder>(), RowDragListener {
    companion object {
    }

    val rowEvents = PublishSubject.create<ListItem2>()

    class KioskItemViewHolder(val binding: KioskRowBinding, val rootView: View) :
        RecyclerView.ViewHolder(rootView) {
        companion object {
            private const val UNSET = 0
        }
    }

    var items: List<ListItem2> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Applies to every row's title colour and is read at bind time, so rows bound before a change
     * keep their old colour until they are rebound.
     */
    var highlighted = false

    init {
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: KioskItemViewHolder, position: Int) {
        val item = items[position]
        val isHighlighted = highlighted
        val itemClick = ItemClick(this, item)

        holder.binding.title.text = item.title

        // Items without an image fall back to a default person icon.
        if (item.image != null) holder.binding.icon.setImageDrawable(item.image)
        else holder.binding.icon.setImageResource(R.drawable.ic_baseline_person_24)

        holder.binding.selectedMark.visibility = if (item is ListItem2.ShortcutItem) View.VISIBLE else View.GONE

        holder.binding.rowLayout.setOnClickListener { itemClick(item) }

        val isVisible = if (isHighlighted) R.color.md_theme_dark_onPrimaryFixedVariant else R.color.md_theme_dark_onSurface

        holder.binding.title.setTextColor(
            ColorResolver.resolveColor(holder.rootView.context, isVisible)
        )
    }

    /**
     * The id is the item's identity hash, so two items with the same title keep distinct stable ids.
     */
    override fun getItemId(position: Int): Long {
        return System.identityHashCode(items[position]).toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KioskItemViewHolder {
        val binding = KioskRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return KioskItemViewHolder(binding, binding.root)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Moves the item by swapping neighbours one step at a time. Moving from 1 to 4 swaps positions
     * 1-2, 2-3 and 3-4, so the item lands at 4 and the three rows between shift up by one. The
     * list assigned to items must allow set, because Collections.swap writes through it.
     */
    override fun onRowMoved(fromPosition: Int, toPosition: Int) {
        LogDispatcher.instance.debug("KioskAppItemAdapter", "onRowMoved fromPosition=$fromPosition, toPosition=$toPosition")
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(items, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(items, i, i - 1)
            }
        }
        repository.updateItems(items, true)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onRowClear(holder: KioskItemViewHolder) {
        LogDispatcher.instance.debug("KioskAppItemAdapter", "onRowClear position=${holder.adapterPosition}")
        holder.binding.icon.alpha = 1f
    }

    override fun onRowSelected(holder: KioskItemViewHolder) {
        LogDispatcher.instance.debug("KioskAppItemAdapter", "onRowSelected position=${holder.adapterPosition}")
        holder.binding.icon.alpha = 0.5f
    }
}

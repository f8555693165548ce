/*
 * Shows settings menu options as a list whose rows take their title and icon from a fixed lookup
 * table. A tap on a row emits that row's option through a subject. submitList swaps in a new list
 * and redraws every row, and onBindViewHolder resolves resources and wires the click for each row.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.subjects.PublishSubject

class SettingsMenuAdapter : RecyclerView.Adapter<SettingsMenuAdapter.SettingsMenuViewHolder>() {

    /**
     * As a PublishSubject it is hot, so a subscriber receives only taps made after it subscribes.
     */
    val optionSelected = PublishSubject.create<SettingsMenuItem>()

    var items: List<SettingsMenuItem> = emptyList()

    /**
     * Stable IDs rely on getItemId returning the same value for the same option, which the hash
     * code gives.
     */
    init {setHasStableIds(true)}

    /** Shows the given options in place of the current ones. */
    fun submitList(list: List<SettingsMenuItem>) {
        items = list
        // No diffing is done, so every row is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsMenuViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = SettingsMenuItemBinding.inflate(inflater, parent, false)
        return SettingsMenuViewHolder(binding, binding.root)
    }

    override fun onBindViewHolder(holder: SettingsMenuViewHolder, position: Int) {
        val option = items[position]
        // An option without an entry in optionResources makes binding fail instead of showing an
        // empty row.
        val (titleRes, iconRes) = optionResources[option]
            ?: throw IllegalArgumentException("Unknown settings menu option")
        // The option is captured at bind time, so a recycled holder reports the option it was most
        // recently bound to.
        val optionClick = { optionSelected.onNext(option) }
        with (holder.binding) {
            title.setText(titleRes)
            icon.setImageResource(iconRes)
            root.setOnClickListener { optionClick() }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Equal options give equal ids, so duplicates in items would share one id.
     */
    override fun getItemId(position: Int): Long = items[position].hashCode().toLong()

    class SettingsMenuViewHolder(val binding: SettingsMenuItemBinding, view: View): RecyclerView.ViewHolder(view) {
        companion object {const val VIEW_HOLDER_ID = 0}
    }

    companion object {
        // Title string and icon drawable for each menu option
        private val optionResources = mapOf(
            SettingsMenuItem.BRIGHTNESS to (R.string.title_brightness to R.drawable.ic_brightness),
            SettingsMenuItem.EXIT to (R.string.title_exit to R.drawable.ic_admin),
            SettingsMenuItem.DEVICE_INFO to (R.string.title_device_info to R.drawable.ic_device_info),
            SettingsMenuItem.WIFI to (R.string.wifi to R.drawable.ic_wifi)
        )
    }
}

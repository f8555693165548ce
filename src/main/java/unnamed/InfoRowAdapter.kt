/*
 * Shows one row per setting key with a localized title, a value, an optional action icon and a
 * progress indicator. The list is replaced by assigning items, which rebinds every row. Tapping
 * the value copies its shown text to the clipboard, and tapping the icon reports the row's key to
 * listener.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class InfoRowAdapter :
    RecyclerView.Adapter<InfoRowAdapter.StatusViewHolder>() {
    class StatusViewHolder(val binding: InfoRowBinding, val rootView: View) : RecyclerView.ViewHolder(rootView) {
        companion object {
            private const val UNSET = 0
        }
    }

    /**
     * Each assignment calls notifyDataSetChanged, so every row is rebound with no per-row
     * animation.
     */
    var items: List<Pair<SettingKey, ListItem>> = emptyList()

    set(value) {
        field = value
        notifyDataSetChanged()
    }


    interface StatusClickListener {
        fun onItemClick(kind: SettingKey)
    }

    var listener: StatusClickListener? = null

    init {
        setHasStableIds(true)
    }

    /**
     * Stable ids come from the key's hash, so each key should appear at most once in items. The
     * value does not affect the id, so a row keeps its view when only its value changes.
     */
    override fun getItemId(position: Int): Long {
        val (fst, _) = items[position]
        return fst.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: StatusViewHolder, position: Int) {
        val (settingKey, listItem) = items[position]

        holder.binding.title.text =
            holder.rootView.context.getString(
                when (settingKey) {
                    SettingKey.WIFI -> R.string.wifi
                    SettingKey.SIGNAL -> R.string.signal
                    SettingKey.BLUETOOTH -> R.string.bluetooth
                    SettingKey.LAST_PING -> R.string.time
                    SettingKey.LAST_CONFIG_UPDATE -> R.string.last_configuration_time
                    SettingKey.MOBILE_NETWORK -> R.string.mobile_network
                    SettingKey.KIT_ID -> R.string.kit_id
                    SettingKey.SS_URL -> R.string.socket_server_url
                    SettingKey.MDM_URL -> R.string.mdm_server_url
                    SettingKey.INSTALLATION_TIME -> R.string.installation_time
                    SettingKey.VERSION -> R.string.monitor_version
                    SettingKey.LAST_SYNC_TIME -> R.string.last_sync_time
                }
            )

        val listItemValue = listItem.data
        holder.binding.value.text =
            when (settingKey) {
                // The timestamp rows expect epoch milliseconds as a Long; null or any other type
                // shows "-".
                SettingKey.LAST_PING, SettingKey.LAST_CONFIG_UPDATE,
                SettingKey.INSTALLATION_TIME, SettingKey.LAST_SYNC_TIME ->
                    if (listItemValue is Long) {
                        // Formats as day.month.year, hours:minutes on a 24-hour clock, in the
                        // device's default locale and time zone.
                        SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.getDefault())
                            .format(Calendar.getInstance().apply { timeInMillis = listItemValue }.time)
                    } else "-"

                else -> listItemValue?.toString() ?: "-"
            }

        // Copies the value text as shown, so timestamp rows copy the formatted date and empty rows
        // copy "-"; a short toast confirms the copy.
        holder.binding.value.setOnClickListener {
            (holder.rootView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).let {
                val clip = ClipData.newPlainText("MCC information", holder.binding.value.text)
                it.setPrimaryClip(clip)
                Toast.makeText(holder.rootView.context, R.string.copied, Toast.LENGTH_SHORT).show()
            }
        }

        // A null displayAction hides the icon without keeping its space. A true displayAction
        // shows the icon only while no action is running, and a false one leaves it invisible but
        // still taking space.
        holder.binding.icon.visibility =
            when {
                listItem.displayAction == null -> View.GONE
                listItem.displayAction && listItem.actionInProgress -> View.INVISIBLE
                listItem.displayAction && !listItem.actionInProgress -> View.VISIBLE
                else -> View.INVISIBLE
            }

        // The callback casts the key back to SettingKey and reads listener on each click, so a
        // listener set after binding still receives it.
        holder.binding.icon.setOnClickListener(ToggleClickListener(items[position], { key: Any? -> listener?.onItemClick(key as SettingKey) }, 1))

        // While an action runs, the progress indicator shows and the icon is never visible, so the
        // two never appear at once.
        holder.binding.progress.visibility = if (listItem.actionInProgress) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        InfoRowBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
            StatusViewHolder(it, it.root)
        }

    override fun getItemCount() = items.size
}

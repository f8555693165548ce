/*
 * Click handler for an InfoRowAdapter row. It copies the row's data to the system clipboard as
 * plain text, then logs it and shows a short toast with the value. Any failure on the way is
 * logged as a warning instead of thrown.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast

class CopyToClipboardListener(
    private val holder: InfoRowAdapter.StatusViewHolder,
    private val pair: Pair<SettingKey, ListItem>):View.OnClickListener{
    override fun onClick(view: View) {
        val key = pair.first
        val value = pair.second.data

        // Only the two URL settings react to a click. Rows with any other key ignore it.
        if (key !in listOf(SettingKey.SS_URL, SettingKey.MDM_URL)) return

        runCatching {
            val clipboard = holder.rootView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The cast sits inside runCatching, so non-String data ends up in the warning log
            // rather than crashing the click.
            val clip = ClipData.newPlainText("text", value as String)
            clipboard.setPrimaryClip(clip)
            AppLog.debug("MonitorInfoAdapter", "$value copied to clipboard, item=$key")
            Toast.makeText(holder.rootView.context, holder.rootView.context.getString(R.string.text_copied_to_cb, value), Toast.LENGTH_SHORT).show()
        }.onFailure {
            AppLog.warning("MonitorInfoAdapter", "error copying text to clipboard", it)
        }
    }
}

/*
 * Forwards each finished text edit as a Unit on a producer channel through non-suspending trySend;
 * the other two watcher callbacks do nothing.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher

import kotlinx.coroutines.channels.ProducerScope

class ChannelTextWatcher(private val channel: ProducerScope<Unit>) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        channel.trySend(Unit)
    }
}

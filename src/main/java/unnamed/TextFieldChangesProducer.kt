/*
 * Sends a Unit on the channel after any edit in the fragment's four Wi-Fi input layouts, with one
 * watcher per edit text. The producer suspends in awaitClose until it is closed, then removes
 * every watcher.
 */
package unnamed

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun ProducerScope<Unit>.textFieldChanges(fragment: WifiSecurityTypeFragment) {
    val wifiTextFields = fragment.binding.run {
        listOf(networkNameLayout, passwordLayout, securityTypeLayout, instructionsLayout)
    }
    // Layouts without an edit text are skipped.
    val editTextFields = wifiTextFields.mapNotNull { textInputLayout -> textInputLayout.editText }
    val editTextChannels = editTextFields.associate { editText ->
        val channelTextWatcher = ChannelTextWatcher(this)
        editText.addTextChangedListener(channelTextWatcher)
        editText to channelTextWatcher
    }
    awaitClose {
        editTextChannels.forEach { (editText, channelTextWatcher) ->
            editText.removeTextChangedListener(channelTextWatcher)
        }
    }
}

/*
 * Turns text edits in a form's input layouts into a flow of Unit ticks. asFlow wraps
 * produceChanges in callbackFlow. Each EditText gets one watcher that sends a tick after every
 * change, and the watchers are removed when collection ends.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

// Отправляет Unit при каждом изменении текста в полях ввода формы
class TextInputChangesProducer(
    val screen: ProgressFormFragment
    ) {
    /** A tick per text change of the form's fields, while collected. */
    fun asFlow() = callbackFlow { produceChanges() }

    suspend fun ProducerScope<Unit>.produceChanges() {
        val textInputBinding = screen.binding
        // Input layouts without an EditText are skipped.
        val editTexts = textInputBinding.inputLayouts.toList().mapNotNull { it.editText }
        val watchers = mutableMapOf<EditText, TextWatcher>()

        editTexts.forEach { editText ->
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    // trySend never suspends; if the buffer is full the tick is dropped, which
                    // loses no data because ticks carry none.
                    trySend(Unit)
                }
            }

            editText.addTextChangedListener(watcher)
            // The watcher is recorded so that awaitClose can detach exactly the listeners it
            // added.
            watchers[editText] = watcher
        }

        // This suspends until the collector cancels. callbackFlow requires it, because returning
        // without awaitClose throws.
        awaitClose {
            watchers.forEach { (editText, watcher) ->
                editText.removeTextChangedListener(watcher)
            }
        }
    }
}

package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun textInputWatcherFlow(
    first: TextInputLayout?,
    second: TextInputLayout?,
    third: TextInputLayout?,
    fourth: TextInputLayout?
): Flow<Unit> = callbackFlow {
    // Null layouts and layouts without an edit text are skipped; if none remain, the flow emits
    // nothing until closed.
    val editTexts = listOf(first, second, third, fourth).mapNotNull { it?.editText }
    val watchers = mutableMapOf<EditText, TextWatcher>()

    editTexts.forEach { editText ->
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // trySend drops the signal instead of suspending when the buffer is full; only
                // Unit is sent, so collectors reread the fields.
                trySend(Unit)
            }
        }
        editText.addTextChangedListener(watcher)
        watchers[editText] = watcher
    }

    // Removing every watcher on close stops edits reaching a finished collector.
    awaitClose {
        watchers.forEach { (editText, watcher) ->
            editText.removeTextChangedListener(watcher)
        }
    }
}

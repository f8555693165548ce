package unnamed

import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** A tick for each text change in any of the given input fields (InputValidationHelper.debouncedValidationFlow). */
class TextInputWatcherFlow(vararg fields: TextInputLayout?) : Flow<Unit> by callbackFlow({
    val watched = fields.mapNotNull { it?.editText }.map { edit -> edit to ChannelTextWatcher(this).also(edit::addTextChangedListener) }
    awaitClose { watched.forEach { (edit, watcher) -> edit.removeTextChangedListener(watcher) } }
})

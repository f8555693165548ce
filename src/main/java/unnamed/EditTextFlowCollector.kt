/*
 * Ignores each upstream value and emits the first input field's trimmed text instead, or null when
 * that text is blank or the field has no EditText.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class EditTextFlowCollector<T>(
    private val collector: FlowCollector<String?>,
    private val binder: ProgressFormFragment
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(binder.binding.inputLayouts.first().editText
            ?.text?.toString()?.trim()
            ?.takeUnless(String::isBlank))
    }
}

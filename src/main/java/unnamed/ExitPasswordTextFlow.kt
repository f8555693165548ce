package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * On each upstream value emits the trimmed text of the input field, or null when it is blank.
 */
class ExitPasswordTextFlow(
    private val upstream: Flow<Unit>,
    private val binder: ProgressFormFragment
) : Flow<String?> {
    /**
     * Upstream values are ignored; each one triggers a fresh read of the input field.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(EditTextFlowCollector(collector, binder))
    }
}

/*
 * Holds a block and runs it on the stored scope when invoked.
 */
package unnamed

class WithScopeLambda(
    val scope: MonitorUiViewState,
    val block: (MonitorUiViewState) -> Any?,
) {
    operator fun invoke(): Any? = block(scope)
}

/*
 * Lets callers push a state-transform function into a FullLockdownViewModel's eventFlow,
 * suspending until emit returns.
 */
package unnamed

suspend fun FullLockdownViewModel.emitFlowLambda(transform : (FullLockdownViewState) -> FullLockdownViewState) {
    eventFlow.emit(transform)
}

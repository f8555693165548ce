/*
 * Passes a view-state transform to the view model's updates, suspending in emit.
 */
package unnamed

suspend fun AssignablesInfoViewModel.forwardTransformedEvents(
        f: (AssignablesInfoViewState) -> AssignablesInfoViewState
    )
    {
        this.updates.emit(f)
    }

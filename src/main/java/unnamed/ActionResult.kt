/*
 * Models an action's outcome: the singleton EmptyResult, or an ErrorResult holding a category,
 * screen state and blocking flag.
 */
package unnamed

sealed class ActionResult {
    object EmptyResult : ActionResult()

    data class ErrorResult(
        val action: AlertCategory,
        val details: ScreenState,
        val blocking: Boolean
    ) : ActionResult() {
        override fun toString(): String {
            return "Error(action=$action, details=$details, blocking=$blocking)"
        }
    }
}

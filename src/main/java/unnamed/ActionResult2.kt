package unnamed

/**
 * Error keeps the failed action, its result and whether it blocks.
 */
sealed class ActionResult2 {
    data class Error(
        val action: GenericAction,
        val details: UpdateResult,
        val blocking: Boolean
    ) : ActionResult2()

    object Empty : ActionResult2()
}

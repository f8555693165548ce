package unnamed

/**
 * Error keeps the failed action, its result and whether it blocks.
 */
sealed class UserAppsActionResult {
    data class Error(
        val action: GenericAction,
        val details: UpdateResult,
        val blocking: Boolean
    ) : UserAppsActionResult()

    object Empty : UserAppsActionResult()
}

package unnamed

/**
 * Создаёт ошибку для операции wipeRecentTasks
 */
object WipeRecentTasksErrorFactory : () -> Exception {
    override fun invoke(): Exception {
        // Returns a new exception on every call; the message names only the operation.
        return IllegalStateException("wipeRecentTasks")
    }
}

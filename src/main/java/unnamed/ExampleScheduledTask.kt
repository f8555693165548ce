package unnamed

class ExampleScheduledTask : ScheduledTask() {
    companion object {
        private const val TAG = "ExampleFailedScheduledTask"
    }

    override val priority: Int = 1

    /**
     * This always throws, so onError is the only callback this task ever reaches.
     */
    override fun run() {
        throw Exception()
    }

    override fun onError(t: Throwable) {
        DebugLogger.debug(TAG, " ThrowableCode ошибочка вышла error = ${t.message}")
    }

    override fun onSuccess(p: Unit) {
        DebugLogger.debug(TAG, " successCode всё ок ")
    }
}

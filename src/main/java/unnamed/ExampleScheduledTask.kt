package unnamed

class ExampleScheduledTask : ScheduledTask<Unit>() {
    companion object {
        private const val TAG = "ExampleFailedScheduledTask"
    }

    override val priority: Int = 1

    /**
     * This always throws, so onFailure is the only callback this task ever reaches.
     */
    override fun run() {
        throw Exception()
    }

    override fun onFailure(t: Throwable) {
        Logger.debug(TAG, " ThrowableCode ошибочка вышла error = ${t.message}")
    }

    override fun onSuccess(p: Unit) {
        Logger.debug(TAG, " successCode всё ок ")
    }
}

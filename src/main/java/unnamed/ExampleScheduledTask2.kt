/*
 * Sample scheduled task with priority 1 that only writes log lines when it runs, succeeds or
 * fails.
 */
package unnamed

class ExampleScheduledTask2 : ScheduledTask<Unit>() {

    companion object {

        const val CODE = 1

        private const val LOG = "ExampleSuccessfulScheduledTask"
    }

    override val priority: Int = CODE

    override fun run() {
       Logger2.instance.log(LOG, " код задачи ")
    }

    override fun onSuccess(value: Unit) {
      Logger2.instance.log(LOG, " successCode всё ок ")
    }

    /**
     * Logs only the error message, so the stack trace is not recorded.
     */
    override fun onFailure(error: Throwable) {
      Logger2.instance.log(LOG, " ThrowableCode ошибочка вышла error = ${error.message}")
    }
}

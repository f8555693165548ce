package unnamed

/**
 * Состояние приостановленного вызова [RetrieveApkUseCase2.retryDownload].
 */
class ChangePasswordContinuation(val field: RetrieveApkUseCase2) {

    var backer: RetrieveApkUseCase2? = null
    var text: String? = null
    var action: Function0<*>? = null
    var i: Int = 0
    var result: Any? = null
    var label: Int = 0

    fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Setting the sign bit of label marks this call to retryDownload as a resumption rather
        // than a fresh call.
        this.label = this.label or Int.MIN_VALUE
        return RetrieveApkUseCase2.retryDownload(this.field, null, null, this)
    }

}

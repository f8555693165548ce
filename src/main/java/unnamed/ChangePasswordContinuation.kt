/*
 * Holds the saved locals and step label for a suspended retryDownload call, and resumes that call
 * through invokeSuspend.
 */
package unnamed

/**
 * Состояние приостановленного вызова [RetrieveApkUseCaseImpl.retryDownload].
 */
class ChangePasswordContinuation(val field: RetrieveApkUseCaseImpl) {

    var backer: RetrieveApkUseCaseImpl? = null
    var text: String? = null
    var action: Function0<*>? = null
    var i: Int = 0
    var result: Any? = null
    var label: Int = 0

    /**
     * Stores the resumed value, sets the sign bit of label while keeping its lower bits, then
     * calls retryDownload again with field and this object.
     */
    fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return RetrieveApkUseCaseImpl.retryDownload(this.field, null, null, this)
    }

}

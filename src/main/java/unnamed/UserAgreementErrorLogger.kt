/*
 * Error handler that logs any Throwable as a warning under the user-agreement view model tag.
 */
package unnamed

internal data object UserAgreementErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        AppLogger.instance.warning("UserAgreementViewModel", "[subscribeOnUserAgreementChanges] error occurred", error)
    }
}

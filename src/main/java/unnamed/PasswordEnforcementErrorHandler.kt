/*
 * Logs a password enforcement error at error level, under the applicator's log tag.
 */
package unnamed

object PasswordEnforcementErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        LogDispatcher.e("CombinedProfileApplicator", "Unexpected error on password enforcement", error)
    }
}

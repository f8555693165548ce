/*
 * Logs a debug line under the applicator's tag when password enforcement succeeds.
 */
package unnamed

object PasswordEnforcedLogger : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        LogDispatcher.d("CombinedProfileApplicator", "Password enforced")
    }
}

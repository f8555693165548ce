package unnamed

import io.reactivex.rxjava3.core.Completable

/**
 * Makes the user set a password that meets the applied password policies.
 */
interface PasswordChangeSupervisor {
    /**
     * Completes once the password is sufficient; [observeProcess] keeps following the change.
     */
    fun createEnforcement(observeProcess: Boolean): Completable
}

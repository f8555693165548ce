/*
 * Checks the token policy in order: not allowed, then not yet activated, then already active, and
 * passes forceCheck to every policy call. Only the not-activated branch acts: it calls
 * activateToken and requests credentials confirmation when that returns non-null. A null result
 * and the other two branches only log.
 */
package unnamed

import ru.nortezo.mcc.log.domain.logger.Logger

class PasswordTokenActivatorImpl(
    private val logger: Logger,
    private val passwordTokenPolicy: PasswordTokenPolicy,
    private val confirmCredentialsPolicy: ConfirmCredentialsGate
) : PasswordTokenActivationPolicy {

    override suspend fun activate(forceCheck: Boolean) {
        logger.writeLine("Activate password token")
        when {
            !passwordTokenPolicy.isAllowed(forceCheck) -> {
                logger.writeLine("Password token is not supported")
            }

            !passwordTokenPolicy.isActivated(forceCheck) -> {
                if (passwordTokenPolicy.activateToken(forceCheck) != null) {
                    logger.writeLine("Request credentials confirmation")
                    confirmCredentialsPolicy.confirmCredentials()
                }
            }

            else -> {
                logger.writeLine("Password token is already active")
            }
        }
    }

}

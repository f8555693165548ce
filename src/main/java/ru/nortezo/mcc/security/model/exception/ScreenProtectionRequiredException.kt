/*
 * Signals that screen protection is required; a message must be supplied.
 */
package ru.nortezo.mcc.security.model.exception

import ru.nortezo.mcc.common.MonitorException

class ScreenProtectionRequiredException(override val message: String) : MonitorException()

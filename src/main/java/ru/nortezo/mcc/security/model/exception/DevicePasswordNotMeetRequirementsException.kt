package ru.nortezo.mcc.security.model.exception

/**
 * Use this exception to indicate that the device password does not meet
 * the current device password requirements.
 */
class DevicePasswordNotMeetRequirementsException(override val message: String? = null) : RuntimeException()

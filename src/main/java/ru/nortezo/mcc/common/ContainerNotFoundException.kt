/*
 * Thrown with an optional message, which is null when omitted.
 */
package ru.nortezo.mcc.common

class ContainerNotFoundException(override val message: String? = null) : MonitorException()

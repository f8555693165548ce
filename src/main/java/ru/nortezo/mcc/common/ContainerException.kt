/*
 * Carries a message, an integer code defaulting to 0 and an optional cause.
 */
package ru.nortezo.mcc.common

class ContainerException(
    override val message: String?,
    val code: Int = 0,
    override val cause: Throwable? = null
) : MonitorException()

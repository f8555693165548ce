/*
 * Optional message that defaults to null; adds nothing else to MonitorException.
 */
package ru.nortezo.mcc.common

class ConnectionException(
    override val message: String? = null
) : MonitorException()

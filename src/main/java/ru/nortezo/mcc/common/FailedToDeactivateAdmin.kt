/*
 * Requires a message argument, though the value may be null.
 */
package ru.nortezo.mcc.common

class FailedToDeactivateAdmin(
    override val message: String?
) : MonitorException()

/*
 * Message defaults to null, so it can be thrown with no arguments.
 */
package ru.nortezo.mcc.common

class CommandNotSupportedException(override val message: String? = null) : MonitorException()

/*
 * Marked deprecated with an empty message; takes no arguments, message null.
 */
package ru.nortezo.mcc.common

@Deprecated(message = "")
class KnoxNotSupported : MonitorException()

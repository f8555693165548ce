/*
 * Pairs a nullable message with a required integer code.
 */
package ru.nortezo.mcc.common

class KioskException(override val message: String?, val code: Int) : MonitorException()

/*
 * Extends RuntimeException directly, so handlers catching MonitorException do not catch it.
 */
package ru.nortezo.mcc.common

class RestrictionsNotMetException(override val message: String? = null) : RuntimeException()

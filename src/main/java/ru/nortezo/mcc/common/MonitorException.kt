/*
 * Abstract RuntimeException base for every exception here except RestrictionsNotMetException;
 * message defaults to null.
 */
package ru.nortezo.mcc.common

@Deprecated(message = "")
abstract class MonitorException(override val message: String? = null) : RuntimeException()

/*
 * Optional message defaulting to null; no other fields are added.
 */
package ru.nortezo.mcc.common

class DeserializationException(override val message: String? = null) : MonitorException()

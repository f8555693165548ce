package ru.nortezo.mcc.common

/**
 * A value stored as one string: its fields joined by the unit separator, the form that the
 * subclasses' fromString splits again.
 */
abstract class Serializable {

    abstract fun toStringList(): Array<String>

    fun serialize(): String? = toStringList().joinToString("\u001F")
}

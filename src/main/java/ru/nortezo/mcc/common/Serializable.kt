package ru.nortezo.mcc.common

/**
 * A value stored as one string: its fields, as toStringList gives them, joined by the unit separator
 * that the subclass's fromString splits on.
 */
abstract class Serializable {

    abstract fun toStringList(): Array<String>

    override fun toString(): String = toStringList().joinToString(SEPARATOR)

    companion object {
        const val SEPARATOR = "\u001F"
    }
}

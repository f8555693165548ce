/*
 * Holds several throwables; an empty list prints as CompositeException(errors=[]), while message
 * stays null.
 */
package ru.nortezo.mcc.common

class CompositeException(val errors: List<Throwable>) : MonitorException() {

    override fun toString(): String = buildString {
        append("CompositeException(errors=")
        append(errors)
        append(')')
    }
}

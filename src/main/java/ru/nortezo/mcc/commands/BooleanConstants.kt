/*
 * Maps the T/F flag strings to booleans, else returns the default.
 */
package ru.nortezo.mcc.commands

const val TRUE = "T"
const val FALSE = "F"

internal fun String?.booleanValueOf(default: Boolean) =
  when (this) {
    TRUE -> true
    FALSE -> false
    else -> default
  }

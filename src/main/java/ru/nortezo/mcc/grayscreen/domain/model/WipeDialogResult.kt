/*
 * Holds the two outcomes of the wipe dialog: reset or cancel.
 */
package ru.nortezo.mcc.grayscreen.domain.model

enum class WipeDialogResult {
    RESET,
    CANCEL
}

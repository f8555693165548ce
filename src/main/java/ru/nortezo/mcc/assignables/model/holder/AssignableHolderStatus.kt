/*
 * States that an AssignableHolder status can take; NEW is the default.
 */
package ru.nortezo.mcc.assignables.model.holder

enum class AssignableHolderStatus {
    NEW,
    PENDING_APPLY,
    PENDING_REMOVE,
    APPLY_IN_PROGRESS,
    REMOVE_IN_PROGRESS,
    APPLY_SUCCESS
}

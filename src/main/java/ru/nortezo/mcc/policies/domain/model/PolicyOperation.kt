/*
 * Represents an operation as one of two sealed cases, so a `when` over them can be exhaustive.
 */
package ru.nortezo.mcc.policies.domain.model

sealed class PolicyOperation {
    object Remove : PolicyOperation()

    /**
     * The value is typed `Any`, so no particular type is enforced here.
     */
    data class Set(val value: Any) : PolicyOperation()
}

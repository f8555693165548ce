/*
 * Wraps a policy value of any non-null type; equality compares the wrapped value.
 */
package ru.nortezo.mcc.policies.domain.model

data class PolicyValue(
    val value: Any,
)

/*
 * Unchecked exception whose optional message replaces Throwable's message; it has no cause.
 */
package ru.nortezo.mcc.policies.domain.model

class InvalidPolicyValueException(
    override val message: String? = null,
) : RuntimeException()

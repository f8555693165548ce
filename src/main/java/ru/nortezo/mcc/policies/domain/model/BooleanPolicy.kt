/*
 * Policy variant holding a Boolean; Policy.from builds it for Boolean values.
 */
package ru.nortezo.mcc.policies.domain.model

data class BooleanPolicy(
    override val id: String,
    override val value: Boolean,
) : Policy()

/*
 * Policy variant holding an Int; Policy.from builds it for Int values.
 */
package ru.nortezo.mcc.policies.domain.model

data class IntegerPolicy(
    override val id: String,
    override val value: Int,
) : Policy()

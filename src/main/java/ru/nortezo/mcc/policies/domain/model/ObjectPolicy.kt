/*
 * Fallback Policy variant for non-null values that Policy.from matches to no other type.
 */
package ru.nortezo.mcc.policies.domain.model

data class ObjectPolicy<V : Any>(
    override val id: String,
    override val value: V,
) : Policy()

/*
 * Policy variant holding a list; Policy.from builds it for any List, keeping elements as given.
 */
package ru.nortezo.mcc.policies.domain.model

data class ListPolicy<V>(
    override val id: String,
    override val value: List<V>,
) : Policy()

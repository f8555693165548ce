package ru.nortezo.mcc.assignables.model.entity

import unnamed.JsonAdapter

/**
 * email is required when reading; a missing email field fails deserialization.
 */
@JsonAdapter(AssignableTargetGsonAdapter::class)
data class KnoxExchangeTarget(
    val email: String,
) : ProfileTarget()

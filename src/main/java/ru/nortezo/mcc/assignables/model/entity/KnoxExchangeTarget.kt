/*
 * Profile target keyed by email, which the adapter always writes and requires on read.
 */
package ru.nortezo.mcc.assignables.model.entity

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(AssignableTargetGsonAdapter::class)
data class KnoxExchangeTarget(
    val email: String,
) : ProfileTarget()

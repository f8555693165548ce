/*
 * Target for app rules; data class equality covers both uid and container.
 */
package ru.nortezo.mcc.assignables.model.entity

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(AssignableTargetGsonAdapter::class)
data class AppRuleTarget(
    val uid: String,
    val container: Boolean = false
) : AssignableTarget()

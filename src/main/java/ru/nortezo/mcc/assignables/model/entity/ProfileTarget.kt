package ru.nortezo.mcc.assignables.model.entity

import com.google.gson.annotations.JsonAdapter

/**
 * Sealed, so every subclass must stay in this package and module.
 */
@JsonAdapter(AssignableTargetGsonAdapter::class)
sealed class ProfileTarget : AssignableTarget()

package ru.nortezo.mcc.assignables.model.entity

import unnamed.JsonAdapter

/**
 * Sealed, so every subclass must stay in this package and module.
 */
@JsonAdapter(AssignableTargetGsonAdapter::class)
sealed class ProfileTarget : AssignableTarget()

package ru.nortezo.mcc.assignables.model.entity

import com.google.gson.annotations.JsonAdapter

/**
 * Sealed, so every subclass must stay in this package and module.
 */
@JsonAdapter(AssignableTargetGsonAdapter::class)
sealed class ProfileTarget : AssignableTarget() {
    // A target without fields stands for its kind: equal to every target of its class (the data
    // class targets compare their fields instead)
    override fun equals(other: Any?): Boolean = other != null && other.javaClass == javaClass

    override fun hashCode(): Int = javaClass.hashCode()
}

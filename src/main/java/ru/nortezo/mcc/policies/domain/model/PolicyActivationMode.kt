package ru.nortezo.mcc.policies.domain.model

sealed class PolicyActivationMode {

    /** Полис активируется только временно. Полис может быть неактивен. */
    data class Temporary(
        val owners: Set<String>,
    ) : PolicyActivationMode() {

        /**
         * Single-owner shortcut: Temporary("a") equals Temporary(setOf("a")).
         */
        constructor(owner: String) : this(setOf(owner))
    }

    /** Полис активируется постоянно, не может быть неактивным. */
    object Persistent : PolicyActivationMode() {
        /**
         * A plain object has no data-class toString, so the name is given explicitly.
         */
        override fun toString(): String = "PolicyActivationMode.Persistent"
    }
}

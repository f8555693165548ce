/*
 * Holds a version number together with a list of substitutions, and offers a shared empty
 * instance.
 */
package ru.nortezo.mcc.assignables.model.entity

import ru.nortezo.mcc.substitution.domain.model.Substitution

data class SubstitutionCollection(
    val version: Int,
    val substitutions: List<Substitution>
) {
    companion object {
        /**
         * Version -1 with no substitutions, so isEmpty is true for it.
         */
        val DEFAULT =
            SubstitutionCollection(
                -1,
                emptyList()
            )
    }

    val isEmpty
        get() = substitutions.isEmpty()
}

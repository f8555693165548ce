/*
 * Defines storage for a single SubstitutionCollection that can be read, replaced as a whole, or
 * cleared.
 */
package ru.nortezo.mcc.assignables.data.datasource

import ru.nortezo.mcc.assignables.model.entity.SubstitutionCollection

interface CacheSubstitutionDataSource {

    fun getSubstitutions(): SubstitutionCollection

    fun setSubstitutions(substitutions: SubstitutionCollection)

    fun clearSubstitutions()

}

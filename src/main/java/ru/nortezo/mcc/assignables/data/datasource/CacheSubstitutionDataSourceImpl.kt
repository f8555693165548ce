/*
 * Repeats the substitution cache contract as an abstract base with no behaviour of its own, so
 * every operation is left to subclasses.
 */
package ru.nortezo.mcc.assignables.data.datasource

import ru.nortezo.mcc.assignables.model.entity.SubstitutionCollection

abstract class CacheSubstitutionDataSourceImpl: CacheSubstitutionDataSource {

    abstract override fun getSubstitutions(): SubstitutionCollection

    abstract override fun setSubstitutions(substitutions: SubstitutionCollection)

    abstract override fun clearSubstitutions()

}

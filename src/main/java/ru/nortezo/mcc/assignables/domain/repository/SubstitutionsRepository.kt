/*
 * Holds a nullable substitution collection and fetches one by timestamp; the fetch may return null
 * or throw MdmServerException.
 */
package ru.nortezo.mcc.assignables.domain.repository

import ru.nortezo.mcc.assignables.model.entity.SubstitutionCollection
import ru.nortezo.mcc.mdm.domain.model.exception.MdmServerException

interface SubstitutionsRepository {

    var substitutions: SubstitutionCollection?

    @Throws(MdmServerException::class)
    suspend fun fetchSubstitutions(timestamp: Long): SubstitutionCollection?
}

/*
 * Contract for loading one user's substitution collection from the server, which may throw
 * MdmServerException.
 */
package ru.nortezo.mcc.assignables.data.datasource

import ru.nortezo.mcc.assignables.model.entity.SubstitutionCollection
import ru.nortezo.mcc.mdm.domain.model.exception.MdmServerException

interface RemoteSubstitutionsDataSource {
	@Throws(MdmServerException::class)
	suspend fun fetchSubstitutions(userId: Long): SubstitutionCollection
}

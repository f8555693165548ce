/*
 * Loads a user's substitutions from the server. fetchSubstitutions runs
 * AssignmentsAndSubstitutionsApi.fetchSubstitutions through MdmRequestRepository.executeRequest
 * for that userId inside the RetrofitRetrySupport scope and requires a response body. It then
 * unwraps the body and converts it with toSubstitutionCollection.
 */
package ru.nortezo.mcc.assignables.data.datasource

import ru.nortezo.mcc.assignables.model.entity.SubstitutionCollection
import ru.nortezo.mcc.mdm.data.httpapi.AssignmentsAndSubstitutionsApi
import ru.nortezo.mcc.mdm.domain.model.exception.MdmServerException
import ru.nortezo.mcc.mdm.domain.repository.MdmRequestRepository
import unnamed.RetrofitRetrySupport

class RemoteSubstitutionsDataSourceImpl(private val mdmRequestRepository: MdmRequestRepository) : RemoteSubstitutionsDataSource {
	@Throws(MdmServerException::class)
	override suspend fun fetchSubstitutions(userId: Long): SubstitutionCollection {
		// No error is caught here, so MdmServerException reaches the caller.
		return with(RetrofitRetrySupport) {
			mdmRequestRepository.executeRequest(
				userId,
				apiClass = AssignmentsAndSubstitutionsApi::class,
				request = AssignmentsAndSubstitutionsApi::fetchSubstitutions
			).requireBody()
		}.unwrap().toSubstitutionCollection()
	}
}

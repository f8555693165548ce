/*
 * Loads a user's assignable references, alone or together with active certificates, from the
 * server. Each method sends an AssignmentsAndSubstitutionsApi call through
 * MdmRequestRepository.executeRequest for the given userId, inside the RetrofitRetrySupport scope,
 * and demands a response body with requireBody. It then unwraps the result and converts it into
 * domain entities.
 */
package ru.nortezo.mcc.assignables.data.datasource

import ru.nortezo.mcc.assignables.model.entity.AssignableReference
import ru.nortezo.mcc.assignables.model.entity.AssignableReferencesAndActiveCertificates
import ru.nortezo.mcc.mdm.data.httpapi.AssignmentsAndSubstitutionsApi
import ru.nortezo.mcc.mdm.domain.model.exception.MdmServerException
import ru.nortezo.mcc.mdm.domain.repository.MdmRequestRepository
import unnamed.RetrofitRetrySupport

class RemoteReferenceDataSourceImpl(private val mdmRequestRepository: MdmRequestRepository) :
	RemoteReferenceDataSource {
	@Throws(MdmServerException::class)
	override suspend fun fetchReferences(userId: Long): List<AssignableReference> {
		// The with block opens the RetrofitRetrySupport receiver, and requireBody is called within
		// it, while unwrap runs on the block's result.
		return with(RetrofitRetrySupport) {
			mdmRequestRepository.executeRequest(
				userId,
				apiClass = AssignmentsAndSubstitutionsApi::class,
				request = AssignmentsAndSubstitutionsApi::fetchAssignableReferences
			).requireBody()
		}.unwrap().map {
			// Each server item becomes one AssignableReference, so the order and count follow the
			// response.
			it.toAssignableReference()
		}
	}

	@Throws(MdmServerException::class)
	override suspend fun fetchReferencesAndCertificates(userId: Long): AssignableReferencesAndActiveCertificates {
		return with(RetrofitRetrySupport) {
			mdmRequestRepository.executeRequest(
				userId,
				apiClass = AssignmentsAndSubstitutionsApi::class,
				request = AssignmentsAndSubstitutionsApi::fetchAssignableReferencesAndCertificates
			).requireBody()
		}.unwrap().toEntity()
	}
}

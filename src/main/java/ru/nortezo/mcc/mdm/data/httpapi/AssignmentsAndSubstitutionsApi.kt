/*
 * Retrofit interface for fixed endpoints that list assignment references, with or without active
 * certificates, and fetch the substitution collection. Each call sends X-MCC-ID and returns a Call
 * that the caller must execute or enqueue.
 */
package ru.nortezo.mcc.mdm.data.httpapi

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import ru.nortezo.mcc.mdm.data.dto.AssignableReferenceDto
import ru.nortezo.mcc.mdm.data.dto.AssignableReferencesAndActiveCertificatesDto
import ru.nortezo.mcc.mdm.data.dto.MdmServerResponseDto
import ru.nortezo.mcc.mdm.data.dto.SubstitutionCollectionDto

internal interface AssignmentsAndSubstitutionsApi {

    @GET("/api/v2/assignment_references")
    fun fetchAssignableReferences(
        @Header("X-MCC-ID") mccId: Int,
    ): Call<MdmServerResponseDto<List<AssignableReferenceDto>>>

    /**
     * This v3 endpoint returns the references and the active certificates together in one body,
     * where the v2 endpoint returns only a list.
     */
    @GET("/api/v3/assignment_references")
    fun fetchAssignableReferencesAndCertificates(
        @Header("X-MCC-ID") mccId: Int,
    ): Call<MdmServerResponseDto<AssignableReferencesAndActiveCertificatesDto>>

    @GET("/api/v2/substitutions")
    fun fetchSubstitutions(
        @Header("X-MCC-ID") mccId: Int,
    ): Call<MdmServerResponseDto<SubstitutionCollectionDto>>
}

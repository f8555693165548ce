/*
 * Defines remote calls that fetch the list of AssignableReference items, either alone or together
 * with active certificates; each takes an id and is declared as able to throw MdmServerException.
 */
package ru.nortezo.mcc.assignables.data.datasource

import ru.nortezo.mcc.assignables.model.entity.AssignableReference
import ru.nortezo.mcc.assignables.model.entity.AssignableReferencesAndActiveCertificates
import ru.nortezo.mcc.mdm.domain.model.exception.MdmServerException

interface RemoteReferenceDataSource {

    @Throws(MdmServerException::class)
    suspend fun fetchReferencesAndCertificates(id: Long): AssignableReferencesAndActiveCertificates

    @Throws(MdmServerException::class)
    suspend fun fetchReferences(id: Long): List<AssignableReference>

}

/*
 * Declares access to assignables: a held nullable list, a local lookup by reference, and suspend
 * fetches keyed by a timestamp that may throw MdmServerException.
 */
package ru.nortezo.mcc.assignables.domain.repository

import ru.nortezo.mcc.assignables.model.entity.Assignable
import ru.nortezo.mcc.assignables.model.entity.AssignableReference
import ru.nortezo.mcc.assignables.model.entity.AssignableReferencesAndActiveCertificates
import ru.nortezo.mcc.mdm.domain.model.exception.MdmServerException

interface AssignableEntityRepository {

    /**
     * Mutable and nullable, so readers must handle null before using the list.
     */
    var assignables: List<Assignable>?

    @Throws(NoSuchElementException::class)
    fun getAssignable(reference: AssignableReference): Assignable?

    @Throws(MdmServerException::class)
    suspend fun fetchAssignable(reference: AssignableReference, timestamp: Long): Assignable?

    @Throws(MdmServerException::class)
    suspend fun fetchReferences(timestamp: Long): List<AssignableReference>

    /**
     * Returns the references together with the active certificates as one object for the same
     * timestamp.
     */
    @Throws(MdmServerException::class)
    suspend fun fetchReferencesAndActiveCertificates(timestamp: Long) : AssignableReferencesAndActiveCertificates

    fun delete(assignable: Assignable)

}

/*
 * Combines remote sources for references and assignables with a local cache. References fetched
 * from the server are renumbered by their list position, and full assignables are fetched one at a
 * time. Cached assignables are read, replaced or deleted by their aek and type. The remote fetches
 * suspend and are declared to throw MdmServerException, while the cache calls are plain blocking
 * calls.
 */
package ru.nortezo.mcc.assignables.data.repository

import kotlin.jvm.Throws
import ru.nortezo.mcc.assignables.data.datasource.CacheAssignableDataSource
import ru.nortezo.mcc.assignables.data.datasource.RemoteAssignableDataSource
import ru.nortezo.mcc.assignables.data.datasource.RemoteReferenceDataSource
import ru.nortezo.mcc.assignables.domain.repository.AssignableEntityRepository
import ru.nortezo.mcc.assignables.model.entity.Assignable
import ru.nortezo.mcc.assignables.model.entity.AssignableReference
import ru.nortezo.mcc.assignables.model.entity.AssignableReferencesAndActiveCertificates
import ru.nortezo.mcc.mdm.domain.model.exception.MdmServerException

internal class AssignableEntityRepositoryImpl(
    private val remoteReferenceDataSource: RemoteReferenceDataSource,
    private val remoteAssignableDataSource: RemoteAssignableDataSource,
    private val cacheAssignableDataSource: CacheAssignableDataSource,

    ) : AssignableEntityRepository {
    /**
     * Overwrites orderIndex with each item's position in the list, so the received order is kept;
     * for example, three references get 0, 1 and 2, whatever indices they arrived with.
     */
    private fun withOrderIndices(list: List<AssignableReference>): List<AssignableReference> {
        return list.mapIndexed { index, reference ->
            reference.copy(orderIndex = index)
        }
    }

    override fun delete(assignable: Assignable) {
        cacheAssignableDataSource.delete(assignable.aek, assignable.type)
    }

    fun deleteAll() {
        cacheAssignableDataSource.deleteAll()
    }

    @Throws(MdmServerException::class)
    override suspend fun fetchAssignable(reference: AssignableReference, version: Long): Assignable {
        return remoteAssignableDataSource.fetchAssignable(reference, version)
    }

    @Throws(MdmServerException::class)
    override suspend fun fetchReferences(version: Long): List<AssignableReference> {
        return remoteReferenceDataSource
            .fetchReferences(version)
            .let(::withOrderIndices)
    }

    /**
     * Applies the same renumbering as fetchReferences, but only to the references inside the
     * result; the certificate part is copied unchanged.
     */
    override suspend fun fetchReferencesAndActiveCertificates(version: Long): AssignableReferencesAndActiveCertificates {
        return remoteReferenceDataSource
            .fetchReferencesAndCertificates(version)
            .run { copy(references = withOrderIndices(references)) }
    }

    @Throws(NoSuchElementException::class)
    override fun getAssignable(reference: AssignableReference): Assignable {
        // A missing cache entry becomes NoSuchElementException, so callers must catch the
        // exception rather than check for null.
        return cacheAssignableDataSource.get(reference.aek, reference.type) ?: throw NoSuchElementException("Assignable not found: $reference")
    }

    /**
     * Has no backing field: every read and write goes straight to the cache data source.
     */
    override var assignables: List<Assignable>?
        get() = cacheAssignableDataSource.getAll()
        set(assignables) {
            // Setting null stores an empty list instead of passing null on to the cache.
            cacheAssignableDataSource.setAll(assignables ?: emptyList())
        }
}

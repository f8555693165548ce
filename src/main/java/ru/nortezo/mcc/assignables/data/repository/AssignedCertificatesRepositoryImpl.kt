/*
 * Keeps links from certificate fingerprints to targets in the assignable holder database, which
 * the direct-boot-aware factory may provide as a before-unlock instance and an after-unlock
 * instance. Writes and deletes go to every instance that currently exists, while reads use only
 * the instance the factory returns as current. Fingerprints are uppercased on delete and on
 * fingerprint lookup, but add stores them as given. Every call is logged at verbose level.
 */
package ru.nortezo.mcc.assignables.data.repository

import ru.nortezo.mcc.assignables.data.datasource.TargetToCertificateDataSource
import ru.nortezo.mcc.assignables.data.datasource.room.AssignableHolderDb
import ru.nortezo.mcc.assignables.model.entity.AssignableTarget
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import unnamed.AssignedCertificatesRepository
import unnamed.LogDispatcher

internal class AssignedCertificatesRepositoryImpl(
    private val assignableHolderDbFactory: DirectBootAwareLazyFactory<AssignableHolderDb>
) : AssignedCertificatesRepository {

    companion object {
        private const val TAG = "AssignedCertificatesRepositoryImpl"
    }

    /**
     * Resolved on each access, so reads follow whichever database the factory hands out at that
     * moment.
     */
    private val currentDs: TargetToCertificateDataSource
        get() = assignableHolderDbFactory.get().targetToCertificateDataSource

    /**
     * Rebuilt on each access. An instance the factory does not have yet comes back as null and is
     * dropped, so the list holds zero, one or two data sources.
     */
    private val dsList: List<TargetToCertificateDataSource>
        get() {
            return listOfNotNull(
                assignableHolderDbFactory.getBeforeUnlock()?.targetToCertificateDataSource,
                assignableHolderDbFactory.getAfterUnlock()?.targetToCertificateDataSource,
            )
        }

    override fun add(fingerprint: String, target: AssignableTarget) {
        LogDispatcher.verbose(TAG, "[add] fingerprint=$fingerprint, target=$target")
        // Writing to every existing database keeps the link visible whichever instance is read
        // later. The fingerprint is passed here without uppercasing.
        dsList.forEach { ds ->
            ds.add(fingerprint, target)
        }
    }

    override fun delete(fingerprint: String) {
        LogDispatcher.verbose(TAG, "[delete] fingerprint=$fingerprint")
        dsList.forEach { ds ->
            ds.delete(fingerprint = fingerprint.uppercase())
        }
    }

    override fun delete(fingerprints: List<String>) {
        LogDispatcher.verbose(TAG, "[delete] fingerprints=$fingerprints")
        dsList.forEach { ds ->
            ds.deleteList(fingerprints.map { it.uppercase() })
        }
    }

    override fun deleteAll() {
        LogDispatcher.verbose(TAG, "[deleteAll]")
        dsList.forEach { ds ->
            ds.deleteAll()
        }
    }

    override fun get(target: AssignableTarget): String? {
        LogDispatcher.verbose(TAG, "[get] target=$target")
        return currentDs.get(target)
    }

    override fun getList(target: AssignableTarget): List<String> {
        LogDispatcher.verbose(TAG, "[getList] target=$target")
        return currentDs.getList(target)
    }

    fun get(fingerprint: String): List<AssignableTarget> {
        LogDispatcher.verbose(TAG, "[get] fingerprint=$fingerprint")
        // Like the list overload, this passes the fingerprint uppercased.
        return currentDs.get(fingerprint = fingerprint.uppercase())
    }

    override fun get(fingerprints: List<String>): List<AssignableTarget> {
        LogDispatcher.verbose(TAG, "[get] fingerprint=$fingerprints")
        return currentDs.get(fingerprints = fingerprints.map { it.uppercase() })
    }
}

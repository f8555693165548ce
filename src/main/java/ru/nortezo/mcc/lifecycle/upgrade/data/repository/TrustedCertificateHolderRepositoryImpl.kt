/*
 * Pulls trusted-certificate holders out of the source holder repository during an upgrade and
 * returns them in migrated form. getAll reads every source holder, keeps those whose target is a
 * TrustedCertificateTarget, and deletes each one from both the source and the processed
 * repository. It then rewrites each through migrateProfile. Only holders with APPLY_SUCCESS status
 * are returned, so the others are deleted but not handed back.
 */
package ru.nortezo.mcc.lifecycle.upgrade.data.repository

import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepository
import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepository
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.assignables.model.entity.AssignableProfile
import ru.nortezo.mcc.assignables.model.entity.TrustedCertificateTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.log.domain.logger.Logger

import unnamed.TrustedCertificateHolderRepository

internal class TrustedCertificateHolderRepositoryImpl(
    private val logger: Logger,
    private val sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
    private val processedHolderRepositoryFactory: ProcessedHolderRepositoryFactory,
) : TrustedCertificateHolderRepository {

    /**
     * Each read of these properties calls the factory's get() again, so getAll reads each one once
     * and reuses the result.
     */
    private val processedHolderRepository: ProcessedHolderRepository
        get() = processedHolderRepositoryFactory.get()
    private val sourceHolderRepository: SourceHolderRepository
        get() = sourceHolderRepositoryFactory.get()

    // Moves the profile's aek into the target and keeps only the first (profile) assignable.
    private fun migrateProfile(holder: AssignableHolder): AssignableHolder {
        // Assumes the target is a TrustedCertificateTarget; getAll only calls this after filtering
        // for that type.
        val target = holder.target as TrustedCertificateTarget
        // Throws if the assignables list is empty or its first element is not an
        // AssignableProfile.
        val profile = holder.assignables.first() as AssignableProfile
        return holder.copy(
            target.copy(id = profile.aek),
            listOf(profile),
            holder.policies,
        )
    }

    /**
     * The sequence is lazy, so nothing runs until toList. Each holder is then logged, deleted from
     * source, deleted from processed, migrated, and status-checked in that order before the next
     * holder is read.
     */
    override fun getAll(): List<AssignableHolder> = with(sourceHolderRepository) {
        val processedRepository = processedHolderRepository

        getAll()
            .asSequence()
            .filter { it.target is TrustedCertificateTarget }
            .onEach { logger.writeLine("Found trusted certificate holder: $it") }
            .onEach { delete(it) }
            .onEach { processedRepository.delete(it) }
            .map(::migrateProfile)
            .filter { it.status == AssignableHolderStatus.APPLY_SUCCESS }
            .onEach { logger.writeLine("Fixed trusted certificate holder: $it") }
            .toList()
    }
}

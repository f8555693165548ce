/*
 * Moves assignable holders saved by an earlier monitor version into the current source and
 * processed holder repositories. The last recorded monitor version decides which legacy
 * repositories are read. String prefixes pick out 4.0, 4.1, 4.3 and 4.4.0, and later versions are
 * compared as AppVersion values against the companion thresholds. Each holder read is added to the
 * source repository and then either removed from or added to the processed repository, depending
 * on its target type.
 */
package unnamed

import ru.nortezo.mcc.applications.model.AppVersion
import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.assignables.model.entity.KnoxDeviceRestrictionsTarget
import ru.nortezo.mcc.assignables.model.entity.OwnerDeviceRestrictionsTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.log.domain.logger.Logger

class HolderMigrator(
    private val logger: Logger,
    private val monitorConfigRepository: MonitorConfigRepository,
    private val assignableHolderRepository_4_0: AssignableHolderRepository4_0,
    private val assignableHolderRepository_4_1: AssignableHolderRegistry,
    private val assignableHolderRepository_4_4_0: AssignableHolderRepository4_4_0,
    private val assignableHolderRepositoryAfter4_4_0Before4_4_4: AssignableRepository,
    private val appManagementRestrictingHoldersRepository: AppManagementRestrictingHoldersRepository,
    private val sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
    private val trustedCertificateHolderRepository: TrustedCertificateHolderRepository,
    private val processedHolderRepositoryFactory: ProcessedHolderRepositoryFactory
) : HolderMigration {

    override fun migrate() {
        val monitorVersion = monitorConfigRepository.lastMonitorVersion
        val version = monitorVersion.name
        logger.writeLine("Migrating holders, monitorVersion=$monitorVersion")

        val sourceHolderRepository = sourceHolderRepositoryFactory.get()
        val processedHolderRepository = processedHolderRepositoryFactory.get()

        val holders = when {
            // A null or empty name, or the literal "undefined", is treated as an unknown source
            // and nothing is migrated.
            version.isNullOrEmpty() || (version == "undefined") -> {
                logger.writeLine("Migrating from unknown version")
                emptyList<AssignableHolder>()
            }
            version.startsWith("4.0") -> {
                logger.writeLine("Migrating assignable holders from 4.0")
                assignableHolderRepository_4_0.getAll()
            }
            version.startsWith("4.1") -> {
                logger.writeLine("Migrating assignable holders from 4.1")
                assignableHolderRepository_4_1.getAll()
            }
            // A 4.3 source has nothing to migrate.
            version.startsWith("4.3") -> {
                logger.writeLine("Migrating assignable holders from 4.3")
                emptyList()
            }
            version.startsWith("4.4.0") -> {
                logger.writeLine("Migrating from 4.4.0.*")
                assignableHolderRepository_4_4_0.getAll()
            }
            (monitorVersion >= VERSION_4_4_1) and (monitorVersion < VERSION_4_4_4) -> {
                logger.writeLine("Migrating from version after 4.4.0.0 and before 4.4.4.0 ($monitorVersion)")
                val assignableHolders =
                    assignableHolderRepositoryAfter4_4_0Before4_4_4.getAll() +
                    appManagementRestrictingHoldersRepository.getAll()
                assignableHolders + trustedCertificateHolderRepository.getAll()
            }
            monitorVersion < VERSION_4_4_4 || monitorVersion >= VERSION_4_4_5 -> {
                if (monitorVersion >= VERSION_4_4_5 && monitorVersion < VERSION_4_4_9) {
                    logger.writeLine("Migrating from 4.4.5.*")
                    trustedCertificateHolderRepository.getAll()
                } else {
                    logger.writeLine("Migrating from version=$monitorVersion, no migration needed")
                    emptyList<AssignableHolder>()
                }
            }
            else -> {
                logger.writeLine("Migrating from 4.4.4.*")
                appManagementRestrictingHoldersRepository.getAll() + trustedCertificateHolderRepository.getAll()
            }
        }
        
        // Every holder is added to the source repository first, whatever its target.
        for (holder in holders) {
            sourceHolderRepository.add(holder)
            
            // Holders that target owner or Knox device restrictions are deleted from the processed
            // repository rather than added. After migration they are therefore present in the
            // source repository but absent from the processed one, while all other targets are
            // recorded in both.
            when (holder.target) {
                is OwnerDeviceRestrictionsTarget, is KnoxDeviceRestrictionsTarget -> {
                    processedHolderRepository.delete(holder)
                }
                else -> {
                    processedHolderRepository.add(holder)
                }
            }
        }
    }

    companion object {
        private val VERSION_4_4_1 = AppVersion("4.4.1.0", 4_04_01_00)
        private val VERSION_4_4_4 = AppVersion("4.4.4.0", 4_04_04_00)
        private val VERSION_4_4_5 = AppVersion("4.4.5.0", 4_04_05_00)
        private val VERSION_4_4_9 = AppVersion("4.4.9.0", 4_04_09_00)
    }
}

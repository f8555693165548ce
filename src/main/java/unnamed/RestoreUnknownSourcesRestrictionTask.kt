package unnamed

import ru.nortezo.mcc.log.domain.logger.Logger

/** The upgrade step that puts back the unknown sources permission saved before the monitor update. */
interface RestoreUnknownSourcesRestrictionTask {
    fun run()
}

/**
 * Sets Knox's and the owner's unknown sources permission to the values UpdateMonitorUseCaseImpl stored in the
 * application management config before the update; a value not stored (null) leaves that API as it is.
 */
class UnknownSourcesRestorer(
    private val logger: Logger,
    private val getApplicationManagementConfigUseCase: GetApplicationManagementConfigUseCase,
    private val knoxAppRestrictionSupervisor: KnoxAppRestrictionSupervisor,
    private val ownerAppRestrictionSupervisor: OwnerAppRestrictionSupervisor
) : RestoreUnknownSourcesRestrictionTask {
    override fun run() {
        val config = getApplicationManagementConfigUseCase.getApplicationManagementConfig().unknownSourcesConfig
        config.knoxUnknownSourcesEnabled?.let {
            knoxAppRestrictionSupervisor.setUnknownSourcesEnabled(it)
            logger.writeLine("Knox unknown sources enabled: $it")
        }
        config.ownerUnknownSourcesEnabled?.let {
            ownerAppRestrictionSupervisor.setUnknownSourcesEnabled(it)
            logger.writeLine("Owner unknown sources enabled: $it")
        }
    }
}

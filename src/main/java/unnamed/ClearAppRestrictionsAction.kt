package unnamed

import ru.nortezo.mcc.log.domain.logger.Logger

/**
 * Процедура удаления ограничений приложений.
 *
 * @param logger средство логирования
 * @param knoxAppRestrictionSupervisor поставщик средств настройки ограничений приложений
 * @param knoxInfo информация о возможностях Samsung KNOX
 */
class ClearAppRestrictionsAction(
    private val logger: Logger,
    private val knoxAppRestrictionSupervisor: KnoxAppRestrictionSupervisor,
    private val knoxInfo: KnoxInfo
) : AppRestrictionClearer {

    /**
     * Does nothing and logs nothing when Knox is unavailable. Restrictions are cleared before
     * exceptions, so if the first call throws, the exceptions remain.
     */
    override fun clearIndividualRestrictions() {
        if (knoxInfo.isKnoxAvailable()) {
            logger.writeLine("Clear applications individual restrictions")

            knoxAppRestrictionSupervisor.disableRestrictionsForApps()
            knoxAppRestrictionSupervisor.clearAppIndividualUninstallRestrictions()
        }
    }
}

/*
 * Builds temporary corporate app rules from legacy app flags and adds them to the processed holder
 * store. Flag entries that have a uid and the installed flag set are resolved to installed apps.
 * Each found app becomes an AssignableAppRule whose policies hold its name, version and install
 * state, and each rule is wrapped in a holder keyed by its target. Holders whose target is already
 * stored are dropped, and the rest are appended to the stored list.
 */
package unnamed

import ru.nortezo.mcc.applications.model.AppRuleType
import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory
import ru.nortezo.mcc.assignables.model.entity.AssignableAppRule
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.configuration.model.DeployLocation
import ru.nortezo.mcc.log.domain.logger.Logger
import ru.nortezo.mcc.policies.domain.model.Policy

class CorporateAppRuleCreator (
    private val logger: Logger,
    private val getInstalledAppUseCase: GetInstalledAppUseCase,
    private val legacyAppsFlagsRepository: LegacyAppsFlagsRepository,
    private val processedHolderRepositoryFactory: ProcessedHolderRepositoryFactory
) : CreateTemporaryRulesForOldAppsTask {

    override suspend fun execute() {
        logger.writeLine("Create temporary rules for old corporate apps")
        // Temporary rules get negative ids counting down from -100
        var appCounter = -100
        val processedHolderRepository = processedHolderRepositoryFactory.get()
        val processedHolders = processedHolderRepository.getAll()
        // Targets already stored, used further down to skip rules for apps that were handled
        // before.
        val processedTargets = processedHolders.map { it.target }

        val appFlags = legacyAppsFlagsRepository.getAll()

        val legacyApps = appFlags
            .filter { it.uid != null && it.installed_by_safephone }
            .map {
                // The uid is non-null here because of the filter above; an app that execute fails
                // to return is dropped rather than stopping the task.
                runCatching {
                    getInstalledAppUseCase.execute(it.uid!!, false)
                }.getOrNull()
            }
            .filterNotNull()

        legacyApps.forEach {
            logger.writeLine("Found ${it.uid}")
        }

        // Ids follow list order with a post-decrement: the first app gets -100, the second -101,
        // and so on.
        val corpRules = legacyApps.map { legacyApp ->
            val assignableAppRule = AssignableAppRule(
                appCounter--,
                1,
                -1,
                "undefined",
                3,
                null,
                null,
                null,
                AppRuleType.CORPORATE,
                DeployLocation.DEVICE,
                legacyApp.uid,
                listOf(
                    Policy.from("name", legacyApp.title),
                    Policy.from("versionName", legacyApp.version),
                    Policy.from("versionCode", legacyApp.version_code.toInt()),
                    Policy.from("apkId", -1),
                    Policy.from("mustBeInstalled", true),
                    Policy.from("mustBeEnabled", legacyApp.enabled),
                    Policy.from("removeOnControlOff", true)
                )
            )

            assignableAppRule
        }

        var corpHolders = corpRules
            .mapNotNull {
                // A rule whose toAssignableTarget throws yields no holder and is left out.
                runCatching {
                    val target = it.toAssignableTarget()
                    AssignableHolder(
                        target = target,
                        assignable = it,
                        policies = it.policies
                    )
                }.getOrNull()
            }
        // Matching uses target equality, so running the task again does not add a second holder
        // for an app whose target is already stored.
        corpHolders = corpHolders
            .filter { !processedTargets.contains(it.target) }

        // Existing holders keep their order and the new ones follow them in the list passed to
        // setAll.
        processedHolderRepository.setAll(processedHolders + corpHolders)
    }
}

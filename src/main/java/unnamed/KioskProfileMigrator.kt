/*
 * Runs a one-time cleanup of deprecated kiosk profiles, gated by a flag in the monitor settings
 * repository. It collects the policies of the owner and Knox kiosk holders that applied
 * successfully, and turns each policy id into a policy name and an API strategy through the two
 * companion tables. It then removes those policies, unlocks the screen lock for each usable
 * strategy, deletes both holders and clears the flag. Removals, unlocks and deletions each run in
 * runCatching, so a failure is logged and the next step still runs.
 */
package unnamed

import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.assignables.model.entity.AssignableTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxKioskTarget
import ru.nortezo.mcc.assignables.model.entity.OwnerKioskTarget
import ru.nortezo.mcc.assignables.model.entity.ProfileTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.log.domain.logger.Logger
import ru.nortezo.mcc.policies.domain.model.Policy
import ru.nortezo.mcc.policies.domain.model.PolicyName
import ru.nortezo.mcc.policies.domain.model.PolicyOperation

internal class KioskProfileMigrator(
	private val logger: Logger,
	private val monitorSettingsRepository: MonitorSettingsRepository,
	private val sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
	private val processedHolderRepositoryFactory: ProcessedHolderRepositoryFactory,
	private val knoxInfo: KnoxInfo,
	private val monitorInfo: MonitorInfo,
	private val screenLockSettingsSupervisorFactory: ResolutionStrategyProvider,
	private val changePolicyStateUseCase: ChangePolicyStateUseCase
) : KioskMigrationUseCase {
	companion object {
		private val enterprisePolicyByKey: Map<String, PolicyName> = mapOf(
			"allowKeyguard" to PolicyName.SET_KEYGUARD_DISABLED,
			"allowAppsControl" to PolicyName.DISALLOW_APPS_CONTROL,
			"allowConfigMobileNetworks" to PolicyName.DISALLOW_CONFIG_MOBILE_NETWORKS,
			"allowConfigWiFi" to PolicyName.DISALLOW_CONFIG_WIFI,
			"allowCreateWindows" to PolicyName.DISALLOW_CREATE_WINDOWS,
			"allowDebuggingFeatures" to PolicyName.DISALLOW_DEBUGGING_FEATURES,
			"allowFactoryReset" to PolicyName.DISALLOW_FACTORY_RESET,
			"allowMountPhysicalMedia" to PolicyName.DISALLOW_MOUNT_PHYSICAL_MEDIA,
			"allowOutgoingCalls" to PolicyName.DISALLOW_OUTGOING_CALLS,
			"allowSafeBoot" to PolicyName.DISALLOW_SAFE_BOOT,
			"allowSms" to PolicyName.DISALLOW_SMS,
			"allowSystemErrorDialogs" to PolicyName.DISALLOW_SYSTEM_ERROR_DIALOGS,
			"allowUnmuteMicrophone" to PolicyName.DISALLOW_UNMUTE_MICROPHONE
		)
		/**
		 * Ids here are removed through the Knox strategy; an id present in both tables takes the
		 * enterprise entry, because that table is checked first.
		 */
		private val knoxPolicyByKey: Map<String, PolicyName> = mapOf(
			"allowSettingsChanges" to PolicyName.KNOX_ALLOW_SETTINGS_CHANGES,
			"smartClip" to PolicyName.KNOX_ALLOW_SMART_CLIP_MODE,
			"allowStatusBarExpansion" to PolicyName.KNOX_ALLOW_STATUS_BAR_EXPANSION,
			"allowUsbDebuggingEnabled" to PolicyName.KNOX_SET_USB_DEBUGGING_ENABLED,
			"allowUsbMediaPlayerAvailability" to PolicyName.DISALLOW_USB_FILE_TRANSFER
		)
	}
	override fun migrateKioskProfiles() {
		// An exception thrown outside the runCatching blocks, such as from the holder read below,
		// leaves this flag true.
		if (!monitorSettingsRepository.deprecatedKioskProfilesMigrationRequired) return
		logger.writeLine("Migrating deprecated kiosk profiles")
		logger.writeLine("Removing kiosk related restrictions")
		val holders = sourceHolderRepositoryFactory.get().get(
			listOf<ProfileTarget>(
				OwnerKioskTarget(),
				KnoxKioskTarget()
			)
		)
		// Holders with any status other than APPLY_SUCCESS are skipped, so their policies stay.
		val appliedHolders = holders.filter { it.status === AssignableHolderStatus.APPLY_SUCCESS }
		logger.writeLine("Found ${appliedHolders.size} applied kiosk profiles")
		val policies = mutableListOf<Policy>()
		appliedHolders.forEach { policies.addAll(it.policies) }
		// Example: ids allowSms, smartClip and other give (DISALLOW_SMS,
		// PREFER_ANDROID_ENTERPRISE) and (KNOX_ALLOW_SMART_CLIP_MODE, PREFER_KNOX), while other
		// matches no table and is dropped; nothing is deduplicated, so an id held by both holders
		// is removed twice.
		val policiesGroupedByStrategy = policies.mapNotNull {
			enterprisePolicyByKey[it.id]?.let { name -> name to FrameworkApiResolutionStrategy.PREFER_ANDROID_ENTERPRISE }
				?: knoxPolicyByKey[it.id]?.let { name -> name to FrameworkApiResolutionStrategy.PREFER_KNOX }
		}
		logger.writeLine("${policiesGroupedByStrategy.size} policies requires migration")
		policiesGroupedByStrategy.forEach {
			val (name, strategy) = it
			runCatching {
				changePolicyStateUseCase.execute(name, false, PolicyOperation.Remove, strategy)
			}.onFailure {
				logger.writeLine("Failed to remove policy $name")
			}
		}
		logger.writeLine("Clearing kiosk lock features")
		// Enterprise unlock runs only when monitorInfo.isClosed, Knox unlock only when Knox is
		// available; when neither holds, nothing is unlocked.
		listOfNotNull(
			FrameworkApiResolutionStrategy.PREFER_ANDROID_ENTERPRISE.takeIf { monitorInfo.isClosed },
			FrameworkApiResolutionStrategy.PREFER_KNOX.takeIf { knoxInfo.isKnoxAvailable() }
		).forEach { strategy ->
			runCatching {
				screenLockSettingsSupervisorFactory.resolve(strategy).unlock()
			}.onFailure {
				logger.writeLine("Failed to remove lock settings by strategy $strategy: $it")
			}
		}
		logger.writeLine("Clearing outdated holders")
		// Each target gets its own runCatching, so a failure for the owner target does not stop
		// the Knox one.
		deleteHolder(OwnerKioskTarget())
		deleteHolder(KnoxKioskTarget())
		// Cleared even after logged failures, so this method does not retry them.
		monitorSettingsRepository.deprecatedKioskProfilesMigrationRequired = false
	}
	private fun deleteHolder(target: AssignableTarget) {
		runCatching {
			// If the processed delete throws, the source holder for the same target is kept.
			processedHolderRepositoryFactory.get().delete(target)
			sourceHolderRepositoryFactory.get().delete(target)
		}.onFailure {
			logger.writeLine("Failed to delete $target holder: $it")
		}
	}
}

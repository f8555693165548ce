/*
 * Turns a holder's policy list into kiosk settings, locks the screen into kiosk mode on apply, and
 * on remove unlocks it using settings rebuilt the same way. After locking, each restriction
 * enabled in those settings is looked up through three companion maps to get a policy id, a policy
 * name and an error message. If the holder has that policy and its precondition check fails for
 * the current monitor pause state, a policy update error is registered against the holder's first
 * assignable. buildKioskSettings does the parsing on its own, reading each policy by id and
 * falling back to a default when a value is absent.
 */
package unnamed

import ru.nortezo.mcc.assignables.model.entity.AssignableProfile
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.events.domain.model.ErrorCodes
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.policies.domain.model.Policy
import ru.nortezo.mcc.policies.domain.model.PolicyName
import ru.nortezo.mcc.screenlock.domain.model.KioskFeature
import ru.nortezo.mcc.screenlock.domain.model.KioskLockSettings
import ru.nortezo.mcc.screenlock.domain.model.KioskRestriction
import ru.nortezo.mcc.screenlock.domain.model.KioskSettings
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockFeature

class KioskProfileApplicator(
    private val lockScreenUseCase: LockScreenUseCase,
    private val unlockScreenUseCase: UnlockScreenUseCase,
    private val checkPolicyPreconditionUseCase: CheckPolicyPreconditionUseCase,
    private val monitorInfo: MonitorInfo,
    private val policyEventRepository: PolicyEventRepository,
) : Applicator {

    companion object {
        /**
         * These three maps must list the same restrictions. A restriction missing from this map is
         * dropped by filterValues in apply, and a restriction missing from either of the other two
         * is skipped by continue.
         */
        private val policyIdsByRestriction = hashMapOf(
            KioskRestriction.STAY_AWAKE_WHILE_CHARGING to "keepAwakeWhileCharging",
        )

        private val policyNamesByRestriction = hashMapOf(
            KioskRestriction.STAY_AWAKE_WHILE_CHARGING to PolicyName.STAY_AWAKE_WHILE_CHARGING,
        )

        private val errorMessagesByRestriction = hashMapOf(
            KioskRestriction.STAY_AWAKE_WHILE_CHARGING to "Stay awake mode cannot be activated due to active maximum time to lock password policy",
        )
    }

    override fun apply(holder: AssignableHolder, oldHolder: AssignableHolder?) {
        AppLog.instance.verbose("KioskProfileApplicator", "Apply $holder")

        val kioskSettings = buildKioskSettings(holder.policies)

        // The lock is applied before any precondition is checked, so an unmet precondition does
        // not stop kiosk mode. It is only reported afterwards.
        lockScreenUseCase.execute(ScreenLockConfig.Kiosk(kioskSettings))

        val policies = holder.policies.toList()
        // Each active restriction paired with the policy that requested it, if present
        val policiesByRestriction = kioskSettings.kioskLockSettings.kioskRestrictions
            .associateWith { policyIdsByRestriction[it] }
            .filterValues { it != null }
            .mapValues { (_, policyId) -> policies.firstOrNull { it.id == policyId } }

        for ((restriction, policy) in policiesByRestriction) {
            // The value is null when no policy in the holder carries the mapped id, and then there
            // is nothing to report against.
            if (policy == null) {
                continue
            }
            val policyName =
                policyNamesByRestriction[restriction] ?: continue
            val policyPreconditionIsMet = checkPolicyPreconditionUseCase.check(
                policyName = policyName,
                monitorOnPause = monitorInfo.isPaused,
                strategy = FrameworkApiResolutionStrategy.MOST_SUITABLE,
            )
            if (policyPreconditionIsMet) {
                continue
            }
            val error = errorMessagesByRestriction[restriction] ?: continue
            // first() throws if the holder has no assignables, and the cast throws if the first
            // one is not an AssignableProfile.
            policyEventRepository.registerPolicyUpdateError(
                profile = holder.assignables.first() as AssignableProfile,
                policy = policy,
                errorCode = ErrorCodes.errExecutionImpossible,
                reason = error,
            )
        }
    }

    /**
     * Nothing happens at start. Kiosk mode is set only in apply.
     */
    override fun onStart(holder: AssignableHolder) = Unit

    override fun remove(holder: AssignableHolder) {
        AppLog.instance.verbose("KioskProfileApplicator", "Remove $holder")
        // Settings are rebuilt from the removed holder, so the same parse exceptions as in apply
        // can be thrown here, before any unlock happens.
        val kioskSettings = buildKioskSettings(holder.policies)
        unlockScreenUseCase.execute(ScreenLockConfig.Kiosk(kioskSettings))
    }

    /**
     * Each value comes from the first policy whose id matches. as? with an elvis default turns a
     * missing or wrongly typed value into a fallback. launchableApplications has no fallback:
     * first throws when it is absent, and the cast is unchecked.
     */
    fun buildKioskSettings(
        policies: List<Policy>,
    ): KioskSettings {
        val kioskMode =
            (policies.firstOrNull { it.id == "mode" }?.value as? String) ?: "MULTI_APP"
        val launchableApplications =
            policies.first { it.id == "launchableApplications" }.value as List<String>
        val permittedApplications =
            (policies.firstOrNull { it.id == "permittedApplications" }?.value as? List<String>)
                ?: emptyList()
        val backgroundImageUrl =
            policies.firstOrNull { it.id == "backgroundImageUrl" }?.value as? String
        val disableKioskOnMonitorUpdate =
            policies.firstOrNull { it.id == "disableKioskOnMonitorUpdate" }?.value as? Boolean
                ?: false

        val keepAwakeWhileCharging =
            policies.firstOrNull { it.id == "keepAwakeWhileCharging" }?.value as? Boolean
                ?: false
        val kioskRestrictions = mutableSetOf<KioskRestriction>().apply {
            if (keepAwakeWhileCharging) {
                add(KioskRestriction.STAY_AWAKE_WHILE_CHARGING)
            }
        }

        val kioskTheme = policies.firstOrNull { it.id == "theme" }?.value as? String

        val featureGlobalActions =
            policies.firstOrNull { it.id == "featureGlobalActions" }?.value as? Boolean
                ?: false
        val featureHome =
            policies.firstOrNull { it.id == "featureHome" }?.value as? Boolean ?: false
        val featureOverview =
            policies.firstOrNull { it.id == "featureOverview" }?.value as? Boolean ?: false
        // featureSystemInfo is the only feature flag here that defaults to true, so SYSTEM_INFO is
        // added unless a policy explicitly sets it to false.
        val featureSystemInfo =
            policies.firstOrNull { it.id == "featureSystemInfo" }?.value as? Boolean ?: true
        val featureNotifications =
            policies.firstOrNull { it.id == "featureNotifications" }?.value as? Boolean
                ?: false
        val featurePasswordLock =
            policies.firstOrNull { it.id == "featurePasswordLock" }?.value as? Boolean
                ?: false
        val screenLockFeatures = mutableListOf<ScreenLockFeature>().apply {
            if (featureGlobalActions) {
                add(ScreenLockFeature.GLOBAL_ACTIONS)
            }
            if (featureHome) {
                add(ScreenLockFeature.HOME)
            }
            if (featureOverview) {
                add(ScreenLockFeature.OVERVIEW)
            }
            if (featureSystemInfo) {
                add(ScreenLockFeature.SYSTEM_INFO)
            }
            if (featureNotifications) {
                add(ScreenLockFeature.NOTIFICATIONS)
            }
            if (featurePasswordLock) {
                add(ScreenLockFeature.PASSWORD_LOCK)
            }
            // NAVIGATION_PANEL is added whatever the policies say, so the feature list is never
            // empty.
            add(ScreenLockFeature.NAVIGATION_PANEL)
        }

        val wifiSettingsEnabled =
            policies.firstOrNull { it.id == "wifiSettingsEnabled" }?.value as? Boolean
                ?: false
        val brightnessSettingsEnabled =
            policies.firstOrNull { it.id == "brightnessSettingsEnabled" }?.value as? Boolean
                ?: false
        val deviceInfoSettingsEnabled =
            policies.firstOrNull { it.id == "deviceInfoSettingsEnabled" }?.value as? Boolean
                ?: false
        val exitByPasswordEnabled =
            policies.firstOrNull { it.id == "exitByPasswordEnabled" }?.value as? Boolean
                ?: false
        // The password is read only when exit by password is on. Otherwise it stays null and is
        // never used.
        val exitPassword =
            if (exitByPasswordEnabled) {
                policies.firstOrNull { it.id == "exitPassword" }?.value as? String
            } else null
        val kioskFeatures = mutableListOf<KioskFeature>().apply {
            if (wifiSettingsEnabled) {
                add(KioskFeature.WifiSettings)
            }
            if (deviceInfoSettingsEnabled) {
                add(KioskFeature.DeviceInfoSettings)
            }
            if (brightnessSettingsEnabled) {
                add(KioskFeature.BrightnessSettings)
            }
            if (exitByPasswordEnabled) {
                // If exit by password is enabled but there is no String exitPassword policy, this
                // throws IllegalArgumentException with "No password found", and the whole build
                // fails.
                this += KioskFeature.ExitByPassword(
                    password = requireNotNull(exitPassword) { "No password found" }
                )
            }
        }

        val kioskLockSettings = KioskLockSettings(
            permittedApplications,
            screenLockFeatures,
            kioskFeatures,
            disableKioskOnMonitorUpdate,
            kioskRestrictions,
        )
        // SINGLE_APP keeps only the first launchable app and throws if the list is empty.
        // MULTI_APP passes the whole list plus the background image and theme. Any other mode
        // string throws IllegalArgumentException.
        val kioskSettings = when (kioskMode) {
            "SINGLE_APP" -> KioskSettings.SingleApp(launchableApplications.first(), kioskLockSettings)
            "MULTI_APP" -> KioskSettings.MultiApp(
                launchableApplications,
                kioskLockSettings,
                backgroundImageUrl,
                kioskTheme,
            )
            else -> throw IllegalArgumentException("Unknown kiosk mode $kioskMode")
        }
        return kioskSettings
    }
}

/*
 * Applies assignable policy sets to the device and undoes them. When a holder is applied, apply
 * compares its policies with the previous holder's by id. It applies the new or changed ones and
 * unsets those that are gone, then runs a follow-up step that depends on the target type. Each
 * policy goes through applyPolicy, which maps it to a target, builds a Set or Remove operation,
 * picks an API strategy and calls the use case. Errors from that call are recorded as policy
 * events rather than thrown. One shared passwordSubscription holds the running password
 * enforcement, and it is replaced rather than duplicated.
 */
package unnamed

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import ru.nortezo.mcc.assignables.model.entity.AssignableProfile
import ru.nortezo.mcc.assignables.model.entity.DevicePasswordPoliciesTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxContainerPasswordPoliciesTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxContainerRestrictionsTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxDeviceRestrictionsTarget
import ru.nortezo.mcc.assignables.model.entity.ProfileType
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.policies.domain.model.Policy
import ru.nortezo.mcc.policies.domain.model.PolicyName
import ru.nortezo.mcc.policies.domain.model.PolicyOperation
import ru.nortezo.mcc.policies.domain.model.PolicyTarget

class CombinedProfileApplicator(
    private val changePolicyStateUseCase: ChangePolicyStateUseCase,
    private val policyEventRepository: PolicyEventRepository,
    private val deviceEncryptionManager: DeviceEncryptionManager,
    private val passwordChangeSupervisor: PasswordChangeSupervisor,
    private val updatePasswordInventoryInfoUseCase: InventoryReportUseCase,
    private val containerSupervisor: ConnectionListener,
    private val maybeStopKnoxContainerAppsPollingUseCase: UnitSingleSource,
    private val maybeStartKnoxContainerAppsPollingUseCase: SourceRepository<Boolean, Single<Unit>>,
    private val monitorInfo: MonitorInfo,
    private val knoxInfo: KnoxInfo
) : Applicator {

    private companion object {

        /**
         * These policy ids have their Boolean value negated before it is applied. For example, a
         * stored true for setCameraState is sent as Set(false). Values that are not Boolean pass
         * through unchanged.
         */
        val invertedBooleanPolicyIds = setOf(
            PolicyTarget.Knox_Restriction_allowAirplaneMode.id,
            PolicyTarget.Knox_Restriction_allowAndroidBeam.id,
            PolicyTarget.Knox_Restriction_allowAppInstallation.id,
            PolicyTarget.Knox_Restriction_allowAppUninstallation.id,
            PolicyTarget.Knox_Restriction_allowBluetooth.id,
            PolicyTarget.Knox_Restriction_allowDeveloperMode.id,
            PolicyTarget.Knox_Restriction_allowFactoryReset.id,
            PolicyTarget.Knox_Restriction_allowGooglePlay.id,
            PolicyTarget.Knox_Restriction_allowOTAUpgrade.id,
            PolicyTarget.Knox_Restriction_allowSafeMode.id,
            PolicyTarget.Knox_Restriction_allowUsbHostStorage.id,
            PolicyTarget.Knox_Restriction_allowVpn.id,
            PolicyTarget.Knox_Restriction_allowWallpaperChange.id,
            PolicyTarget.Knox_Restriction_setCameraState.id,
            PolicyTarget.Knox_Restriction_setLockScreenState.id,
            PolicyTarget.Knox_Restriction_setRoamingData.id,
            PolicyTarget.Knox_Restriction_setScreenCapture.id,
            PolicyTarget.Knox_Restriction_setUsbMediaPlayerAvailability.id,
            PolicyTarget.Knox_Restriction_setWifiTethering.id,
            PolicyTarget.KnoxContainer_Restriction_allowAppUninstallation.id,
            PolicyTarget.KnoxContainer_Restriction_setScreenCapture.id
        )

    }

    /**
     * Holds the one live password enforcement. A null or disposed value means none is running, and
     * ensurePasswordEnforced treats that as the cue to start one.
     */
    private var passwordSubscription: Disposable? = null

    override fun onStart(holder: AssignableHolder) {
        LogDispatcher.d("CombinedProfileApplicator", "onStart $holder")

        when (holder.target) {
            is KnoxDeviceRestrictionsTarget -> {
                // The takeIf chain yields null unless Knox is both enabled and ready, and in that
                // case onStart returns without checking encryption.
                deviceEncryptionManager
                    .takeIf { deviceEncryptionManager.knoxInfo.isKnoxEnabled() }
                    ?.takeIf { deviceEncryptionManager.knoxInfo.isKnoxReady() } ?: return
                deviceEncryptionManager.checkEncryptionStatus(0)
                deviceEncryptionManager.checkEncryptionStatus(1)
            }
            is DevicePasswordPoliciesTarget -> {
                // Starts enforcement only when none is live, so repeated onStart calls leave a
                // running enforcement alone.
                ensurePasswordEnforced()
            }
            else -> Unit
        }
    }

    override fun apply(holder: AssignableHolder, oldHolder: AssignableHolder?) {
        LogDispatcher.d("CombinedProfileApplicator", "Apply $holder")
        // The first assignable must be an AssignableProfile; an empty list or a different type
        // throws here.
        val profile = holder.assignables.first() as AssignableProfile
        val policies = holder.policies.associateBy(Policy::id)
        // A missing old holder is compared against an empty map.
        val oldPolicies = oldHolder?.policies?.associateBy(Policy::id) ?: mapOf()
        // PolicyValueComparator makes two policies with the same id equal when their values match,
        // whatever else differs.
        val diff = MapDiffer.diff(policies, oldPolicies, PolicyValueComparator)
        // DISALLOW_CONFIG_CREDENTIALS is kept only when the monitor is both closed and paused, or
        // when Knox is disabled; otherwise it is dropped before the diff filter.
        if ((monitorInfo.isClosed && monitorInfo.isPaused) || !knoxInfo.isKnoxEnabled()) {
            holder.policies
        } else {
            holder.policies.filter {
                it.id != PolicyName.DISALLOW_CONFIG_CREDENTIALS.name
            }
        }.filter {
            // Only new or modified ids are applied. The stable sort moves the password quality
            // policy to the front and keeps the rest in their order.
            it.id in diff.new || it.id in diff.modified
        }.sortedWith(PasswordQualityFirstComparator).forEach { policy ->
            applyPolicy(profile, policy, false)
        }
        // Removed ids exist only in the old holder, so their old entries are passed to applyPolicy
        // as unsets.
        oldHolder?.policies?.filter { it.id in diff.removed }?.forEach { policy ->
            applyPolicy(profile, policy, true)
        }

        when (holder.target) {
            is DevicePasswordPoliciesTarget -> {
                ensurePasswordEnforced()
            }
            is KnoxContainerPasswordPoliciesTarget -> {
                containerSupervisor.onClosed()
            }
            is KnoxContainerRestrictionsTarget -> {
                // After container restrictions change, container app polling is stopped, and
                // failures go to KnoxContainerStopErrorHandler.
                maybeStopKnoxContainerAppsPollingUseCase.completion
                    .reportOnFailure(KnoxContainerStopErrorHandler)
            }
            else -> Unit
        }
    }

    override fun remove(holder: AssignableHolder) {
        LogDispatcher.d("CombinedProfileApplicator", "Remove $holder")
        // This has the same precondition as apply: the first assignable must be an
        // AssignableProfile.
        val profile = holder.assignables.first() as AssignableProfile
        // Every policy of the holder is unset, with no diffing.
        holder.policies.forEach { policy ->
            applyPolicy(profile, policy, true)
        }

        when (holder.target) {
            is DevicePasswordPoliciesTarget -> {
                // Unlike apply, removal always restarts enforcement with observeProcess false,
                // disposing any live one first.
                enforcePassword(observeProcess = false)
            }
            is KnoxContainerRestrictionsTarget -> {
                // Restarting container app polling runs on the io scheduler, and failures go to
                // KnoxContainerStartErrorHandler.
                maybeStartKnoxContainerAppsPollingUseCase.start(false)
                    .subscribeOn(Schedulers.io())
                    .reportOnFailure(KnoxContainerStartErrorHandler)
            }
            else -> Unit
        }
    }

    private fun enforcePassword(observeProcess: Boolean) {
        // Disposing before reassigning keeps at most one enforcement subscription alive.
        passwordSubscription?.dispose()
        // andThen turns the enforcement's completion into a Unit success. That success refreshes
        // password inventory info and is logged by PasswordEnforcedLogger, while errors go to
        // PasswordEnforcementErrorHandler.
        passwordSubscription = passwordChangeSupervisor.createEnforcement(observeProcess)
            .subscribeOn(Schedulers.io())
            .andThen(Single.just(Unit))
            .doOnSuccess { updatePasswordInventoryInfoUseCase.get() }
            .reportOnError(PasswordEnforcementErrorHandler, PasswordEnforcedLogger)
    }

    private fun ensurePasswordEnforced() {
        LogDispatcher.d("CombinedProfileApplicator", "passwordSubscription.isDisposed=${passwordSubscription?.isDisposed()}")
        // `?.isDisposed() != false` is true both for null (null != false) and for a disposed
        // subscription, so either case starts enforcement.
        if (passwordSubscription?.isDisposed() != false) {
            enforcePassword(observeProcess = true)
        }
    }

    private fun applyPolicy(
        profile: AssignableProfile, policy: Policy, unset: Boolean
    ) {
        // A policy with no target for this profile type is skipped silently.
        val target = PolicyTarget.getTarget(profile.profileType, policy.id) ?: return

        // isKnox is true for the two Knox container profile types, or for any profile type while
        // the monitor is paused.
        val isKnox = profile.profileType == ProfileType.RESTRICTIONS_CONTAINER_KNOX ||
                profile.profileType == ProfileType.PASSWORD_POLICIES_CONTAINER_KNOX ||
                monitorInfo.isPaused
        // An unset ignores the value. A set needs a non-null value, because value!! throws here,
        // outside the try below.
        val preparedValue = when {
            unset -> PolicyOperation.Remove
            else -> {
                val value = policy.value
                PolicyOperation.Set(
                    if (value is Boolean && policy.id in invertedBooleanPolicyIds) !value
                    else value!!
                )
            }
        }
        // Device owner profiles prefer Android Enterprise, the three Knox types prefer Knox, and
        // any other type gets MOST_SUITABLE.
        val strategy = when (profile.profileType) {
            ProfileType.RESTRICTIONS_DEVICE_OWNER -> FrameworkApiResolutionStrategy.PREFER_ANDROID_ENTERPRISE
            ProfileType.RESTRICTIONS_DEVICE_KNOX -> FrameworkApiResolutionStrategy.PREFER_KNOX
            ProfileType.RESTRICTIONS_CONTAINER_KNOX -> FrameworkApiResolutionStrategy.PREFER_KNOX
            ProfileType.PASSWORD_POLICIES_CONTAINER_KNOX -> FrameworkApiResolutionStrategy.PREFER_KNOX
            else -> FrameworkApiResolutionStrategy.MOST_SUITABLE
        }

        // A failing policy is logged and registered as an update error with its error code and
        // message (empty by default), so the remaining policies in the loop still run.
        try {
            changePolicyStateUseCase.execute(
                target.policyName,
                isKnox,
                preparedValue,
                strategy
            )
        } catch (error: Throwable) {
            LogDispatcher.e("CombinedProfileApplicator", "Failed to update ${target.id}: $error")
            policyEventRepository.registerPolicyUpdateError(
                profile,
                policy,
                error.toErrorCode(),
                error.messageOrDefault("")
            )
        }
    }

}

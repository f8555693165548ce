/*
 * Applies a screen lock configuration end to end. While the monitor is closed on Android Q or
 * newer, it first suspends until the set-up wizard's component matches. It then stores the config,
 * publishes kiosk menu items to the settings UI, updates the lock component state and applies
 * settings. If applying fails, it unlocks with the same config and rethrows. On success it starts
 * the presenter and sends the current lock state event.
 */
package unnamed

import android.os.Build
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import ru.nortezo.mcc.applications.model.AppPackagesConstants
import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.screenlock.domain.model.KioskFeature
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

class ScreenLockUseCaseImpl(
    private val screenLockConfigRepository: ScreenLockConfigRepository,
    private val maybeChangeScreenLockComponentStateUseCase: MaybeChangeScreenLockComponentStateUseCase,
    private val applyScreenLockSettingsUseCase: ApplyScreenLockSettingsUseCase,
    private val unlockScreenUseCase: UnlockScreenUseCase,
    private val screenLockPresenter: ScreenLockPresenter,
    private val sendCurrentScreenLockStateEventUseCase: SendCurrentScreenLockStateEventUseCase,
    private val settingsUiConfigRepository: SettingsUiConfigRepository,
    private val monitorInfo: MonitorInfo,
    private val deviceInfo: DeviceInfo,
    private val eventBus: EventBus,
    internal val checkIsWizardActiveUseCase: WizardStateChecker,
) : LockScreenUseCase {

    @Synchronized
    override fun execute(config: ScreenLockConfig) {
        Logger.info(TAG, "[execute] config=$config")
        // A None config stores nothing and sends no events.
        if (config is ScreenLockConfig.None) return
        runBlocking {
            maybeWaitForWizardFinished()
        }
        screenLockConfigRepository.putConfig(config)
        publishKioskFeatures(config)
        maybeChangeScreenLockComponentStateUseCase.execute()
        // On failure both onFailure handlers run in order: first the log, then the unlock.
        // getOrThrow then rethrows the original exception, so the presenter start and state event
        // are skipped.
        runCatching {
            applyScreenLockSettingsUseCase.execute()
        }.onFailure {
            Logger.error(TAG, "[execute] Failed to apply lock settings, reverting")
        }.onFailure {
            unlockScreenUseCase.execute(config)
        }.getOrThrow()

        screenLockPresenter.start()
        sendCurrentScreenLockStateEventUseCase.execute()
    }

    /**
     * Configs other than Kiosk leave the settings UI config untouched. Each kiosk feature maps to
     * one menu item in the same order, so an empty feature list gives an empty menu.
     */
    fun publishKioskFeatures(config: ScreenLockConfig) {
        if (config !is ScreenLockConfig.Kiosk) return

        settingsUiConfigRepository.setConfig(
            SettingsUiConfig(
                config.settings.kioskLockSettings.kioskFeatures.map {
                    // This when expression has no else branch, so a new KioskFeature subtype needs
                    // its own branch here for the code to compile.
                    when (it) {
                        is KioskFeature.BrightnessSettings -> SettingsMenuItem.BRIGHTNESS
                        is KioskFeature.DeviceInfoSettings -> SettingsMenuItem.DEVICE_INFO
                        is KioskFeature.WifiSettings -> SettingsMenuItem.WIFI
                        is KioskFeature.ExitByPassword -> SettingsMenuItem.EXIT
                    }
                }
            )
        )
    }

    private suspend fun maybeWaitForWizardFinished() {
        // Only a closed monitor leads to a wait. Below Android Q the method returns right after
        // resetPasscode without waiting.
        if (!monitorInfo.isClosed) return

        deviceInfo.resetPasscode()

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return

        Logger.info(TAG, "[maybeWaitForWizardFinished] waiting for wizard finish")

        val done = CompletableDeferred<Unit>()
        // startWithItem emits this synthetic wizard event before any bus events. It passes
        // isSamePackage, so CompleteDeferredLambda always receives at least this item.
        val wizardIdleEvent = ApplicationComponentStateChanged(
            uid = AppPackagesConstants.WIZARD_COMPONENT.packageName,
            component = AppPackagesConstants.WIZARD_COMPONENT.className,
        )
        val subscription = eventBus.observe()
            .ofType(ApplicationComponentStateChanged::class.java)
            .startWithItem(wizardIdleEvent)
            .subscribeOn(Schedulers.io())
            .filter(::isSamePackage)
            .subscribe(CompleteDeferredLambda(this, done))

        try {
            // The finally block disposes the subscription whether await completes, fails or is
            // cancelled.
            done.await()
        } finally {
            subscription.dispose()
        }
    }

    /** The event is the set-up wizard's component. */
    private fun isSamePackage(event: ApplicationComponentStateChanged): Boolean =
        event.uid == AppPackagesConstants.WIZARD_COMPONENT.packageName &&
            event.component == AppPackagesConstants.WIZARD_COMPONENT.className

    companion object {
        const val TAG = "LockScreenUseCaseImpl"
    }
}

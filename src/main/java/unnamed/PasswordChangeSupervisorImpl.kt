package unnamed

import android.content.Context
import android.os.Build
import android.provider.Settings

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe

import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.notification.NotificationPresenter
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

internal class PasswordChangeSupervisorImpl(
    val eventBus: EventBus,
    val checkIsActivePasswordSufficientUseCase: CheckIsActivePasswordSufficientUseCase,
    val context: Context,
    val monitorInfo: MonitorInfo,
    val knoxInfo: KnoxInfo,
    val notificationPresenter: NotificationPresenter,
    val lockScreenUseCase: LockScreenUseCase,
    val unlockScreenUseCase: UnlockScreenUseCase
) : PasswordChangeSupervisor {
    /**
     * Synchronized so flows are built one at a time. With [observeProcess], an insufficient password
     * locks the screen for the change (or shows the notification) and the flow completes once the
     * changed password is sufficient, unlocking again; a cancelled change or a still insufficient
     * password ends it with an error. A sufficient password, or no check, only dismisses the lock.
     */
    @Synchronized
    override fun createEnforcement(observeProcess: Boolean): Completable =
        Maybe.fromCallable {
            if (checkIsActivePasswordSufficientUseCase.checkPasswordPolicy(observeProcess) == false) Unit else null
        }
            .doOnComplete(ActionRunnable(this, 3))
            .flatMapSingle {
                show()
                eventBus.observe().ofType(PasswordBusEvent::class.java)
                    .doOnNext { Logger.instance.info(TAG, "Got password event: $it") }
                    .flatMap(StateTransform(this, observeProcess)::apply)
                    .firstOrError()
            }
            .doOnSuccess {
                Logger.instance.info(TAG, "Password changed")
                dismiss()
            }
            .ignoreElement()

    private fun show() {
        CallableTask(this, 6).call()
    }

    fun dismiss() {
        Logger.instance
            .info(TAG, "[dismiss]")

        // Unlocks through the activity when possible, otherwise refreshes notifications. Failures
        // on either path are logged, not rethrown.
        if (canDismissByActivity()) {
            try {
                unlockScreenUseCase.execute(ScreenLockConfig.PasswordChange)
            } catch (throwable: Throwable) {
                Logger.instance
                    .warning(TAG, "[dismiss] exception on activity dismiss occurred: $throwable")
            }
        } else {
            try {
                notificationPresenter.refreshNotifications()
            } catch (throwable: Throwable) {
                Logger.instance
                    .warning(TAG, "[dismiss] exception on notification dismiss occurred: $throwable")
            }
        }
    }

    /**
     * Never true in a managed profile. Otherwise it needs device owner, or Knox version 11 or
     * higher. On the Knox path, overlay permission is also required from API 29; below 29 that
     * check is skipped.
     */
    fun canDismissByActivity(): Boolean =
        !monitorInfo.isPaused &&
            (monitorInfo.isClosed ||
                knoxInfo.isKnoxSupported() && knoxInfo.knoxVersion() >= 11 &&
                (Build.VERSION.SDK_INT < 29 || Settings.canDrawOverlays(context)))

    internal companion object {
        private const val TAG = "PasswordChangeSupervisorImpl"
    }
}

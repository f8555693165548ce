package unnamed

import android.content.Context
import android.os.Build
import android.provider.Settings

import java.util.Objects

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
    val unlockScreenUseCase: LogWriter2
) : PasswordChangeSupervisor {
    /**
     * Synchronized so flows are built one at a time. Stages run in this order: password-change
     * check, error handling, action, sufficiency, lock, change, unlock. Only elements passing the
     * default predicate reach the single-element result.
     */
    @Synchronized
    override fun createDismissFlow(forcePasswordChange: Boolean): Observable2<Unit> {
        val checked =
            CallableObservable2(PasswordChangeCallable(this, forcePasswordChange, 2))
                .then(ErrorHandlerFunction.instance)
                .then(ActionRunnable(this, 3))
                .transform(NotifyOnErrorFunction.instance)

        val locked =
            MappedObservable2(
                MappedObservable2(checked, PasswordSufficiencyMapper(this, 14)),
                LockScreenMapper(this, 12)
            )
                .transform(StepResultFunction.instance)

        val mapped =
            MappedObservable2(
                MappedObservable2(locked, PasswordChangeMapper(this, forcePasswordChange)),
                UnlockScreenMapper(this, 19)
            )

        val predicate = Predicates.defaultPredicate
        // A source that can hand over its stream directly skips the adapter.
        val stream =
            if (mapped is StreamConvertible<*>) {
                mapped.toStream()
            } else {
                Observable2Stream(mapped)
            }
        // Throws NullPointerException with "predicate is null" if the default predicate is absent.
        Objects.requireNonNull(predicate, "predicate is null")

        return SingleElementObservable2(FilteredStream2(stream, predicate))
            .transform(LoggingConsumer.instance)
    }

    fun dismiss() {
        Logger.instance
            .info(TAG, "[dismiss]")

        // Unlocks through the activity when possible, otherwise refreshes notifications. Failures
        // on either path are logged, not rethrown.
        if (canDismissByActivity()) {
            try {
                unlockScreenUseCase(ScreenLockConfig.PasswordChange)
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
        !monitorInfo.isManagedProfile() &&
            (monitorInfo.isDeviceOwner() ||
                knoxInfo.isKnoxSupported() && knoxInfo.knoxVersion() >= 11 &&
                (Build.VERSION.SDK_INT < 29 || Settings.canDrawOverlays(context)))

    internal companion object {
        private const val TAG = "PasswordChangeSupervisorImpl"
    }
}

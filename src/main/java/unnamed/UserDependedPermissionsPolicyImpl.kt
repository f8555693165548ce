/*
 * Periodically runs a permissions request task over the user-dependent permissions list on the IO
 * scheduler. schedule reads the list once and returns early when it is empty. Otherwise it
 * replaces any previous subscription with an interval timer, and stop disposes it. An error ends
 * the timer and is only logged as a warning.
 */
package unnamed

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import ru.nortezo.mcc.notification.NotificationPresenter
import java.util.concurrent.TimeUnit

class UserDependedPermissionsPolicyImpl(
    val context: Context,
    val getUserDependedPermissionsUseCase: GetUserDependedPermissionsUseCase,
    val checkPermissionContractProvider: CheckPermissionContractProvider,
    val permissionRepository: PermissionRepository,
    val notificationPresenter: NotificationPresenter
) : Scheduler {

    companion object {
        private const val TAG = "UserDependedPermissionsPolicyImpl"
        private const val INITIAL_VALUE: Int = 0
        private val POLL_INTERVAL_MS = TimeUnit.MINUTES.toMillis(10)
    }

    private var subscription: Disposable? = null

    override fun schedule(frequency: Long) {
        val permissions = getUserDependedPermissionsUseCase.getItems()
        AppLogger.debug(TAG, "[start] permissions=$permissions")
        // On an empty list any existing subscription is left running.
        if (permissions.isEmpty()) {
            return
        }

        // Disposing first keeps a repeated schedule call from leaving two timers running.
        subscription?.dispose()
        // The first tick comes after frequency milliseconds, then one every 10 minutes; for
        // example, frequency 0 runs the task at once. Each tick builds a new task with the list
        // captured when schedule ran.
        subscription = Observable.interval(frequency, POLL_INTERVAL_MS, TimeUnit.MILLISECONDS)
            .map { PermissionsRequestTask(this, permissions).call() }
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = UnexpectedErrorHandler)
    }

    override fun stop() {
        AppLogger.debug(TAG, "[stop]")
        subscription?.dispose()
    }

    /**
     * Обрабатывает неожиданные ошибки. Требуется для того, чтобы не падало приложение, если какой-либо из
     * обработчиков производит исключение
     */
    private object UnexpectedErrorHandler: (Throwable) -> Unit {

        override fun invoke(error: Throwable) {
            AppLogger.warning(TAG, "Unexpected error occurred", error)
        }
    }
}

/*
 * Keeps shortcut profiles in step with the screen lock config while the service is alive.
 * onServiceCreate subscribes to the config stream, drops null configs and attaches a step that
 * calls applyShortcutProfiles, with errors sent to ShortcutFailureLogger. onServiceDestroy
 * disposes that subscription. The single disposable field is the state the two callbacks share.
 */
package unnamed

import android.content.Context
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory

class ExitViewModel(
    private val screenLockConfigRepository: ScreenLockConfigRepository,
    private val shortcutRepository: ShortcutRepository,
    private val shortcutSupervisor: ShortcutSupervisor,
    private val sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
    private val assignableQueue: AssignableQueue
) : ServiceLifecycleListener {
    private var disposable: Disposable? = null

    override fun onServiceCreate(context: Context) {
        // Disposing any earlier subscription first means a repeated create never leaves two
        // subscriptions running.
        disposable?.dispose()
        disposable = screenLockConfigRepository
            .observeConfig()
            .B(Schedulers.io())
            .filter { it != null }
            .r { shortcutSupervisor.applyShortcutProfiles() }
            .subscribeBy(onError = ShortcutFailureLogger)
    }

    @Throws(InterruptedException::class)
    override fun join() { }

    override fun onServiceDestroy(context: Context) {
        disposable?.dispose()
        // Clearing the field after disposal lets a later create start fresh, and makes a second
        // destroy do nothing.
        disposable = null
    }

    /**
     * Because it is used as onError, it runs once when the stream fails, and the subscription has
     * ended by then.
     */
    object ShortcutFailureLogger : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            AppLog.d("ShortcutHandler", "Unexpected failure occurred", throwable)
        }
    }

    companion object {
        /**
         * Converting one second gives 1000 milliseconds.
         */
        val ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1)
    }
}

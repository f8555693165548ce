/*
 * Brings up background services after a locked boot on a single coroutine scope. start launches
 * one sequence: clear and start the universal event queue, take a wake lock, start the assignable
 * queue and schedule its synchronization, then, after a 30-second pause, bump the command ID and
 * create the command executor and socket server connection against device-protected storage. Each
 * step is wrapped in runCatching, so a failure is only logged and the later steps still run. stop
 * cancels the scope, and isRunning turns true once either service object has been assigned.
 */
package unnamed

import android.content.Context
import android.os.Build

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.nortezo.mcc.commands.CommandExecutor
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory

class LockedBootInitServiceInteractorImpl(
    private val context: Context,
    private val incrementCommandIdTask: IncrementCommandIdTask,
    private val commandExecutorFactory: DirectBootAwareLazyFactory<CommandExecutor>,
    private val socketServerConnectionFactory: DirectBootAwareLazyFactory<SocketServerConnection>,
    private val wakeLockPolicy: WakeLockPolicy,
    private val startUniversalEventQueueUseCase: StartUniversalEventQueueUseCase,
    private val cleanUniversalEventQueueUseCase: CleanUniversalEventQueueUseCase,
    private val assignableSupervisor: AssignableScheduler,
    private val assignableQueue: AssignableQueue,
) : LockedBootInitServiceInteractor {

    private val scope: CoroutineScope = CoroutineUtils.createDefaultScope(TAG)
    override var commandExecutor: CommandExecutor? = null
    override var socketServerConnection: SocketServerConnection? = null

    override fun start() {
        scope.launch {
            startServices()
        }
    }

    private suspend fun startServices() {
        runCatching { cleanUniversalEventQueueUseCase.execute() }
            .onSuccess { AppLogger.debug(TAG, "UniversalEventQueue cleared") }
            .onFailure { AppLogger.debug(TAG, "Failed to clear UniversalEventQueue: $it") }

        runCatching { startUniversalEventQueueUseCase.start() }
            .onSuccess { AppLogger.debug(TAG, "UniversalEventQueue started") }
            .onFailure { AppLogger.debug(TAG, "Failed to start UniversalEventQueue: $it") }

        runCatching { wakeLockPolicy.acquireWakeLock() }
            .onSuccess { AppLogger.debug(TAG, "Wake lock acquired") }
            .onFailure { AppLogger.debug(TAG, "Failed to acquire wake lock: $it") }

        runCatching { assignableQueue.start() }
            .onSuccess { AppLogger.debug(TAG, "assignableQueue startWorkers") }
            .onFailure { AppLogger.debug(TAG, "Failed to start assignableQueue: $it") }

        runCatching {
            assignableSupervisor.setPeriod(
                TimeUnit.MINUTES.toMillis(1),
                TimeUnit.MINUTES.toMillis(30)
            )
        }.onSuccess { AppLogger.debug(TAG, "Schedule assignables synchronization") }
            .onFailure { AppLogger.debug(TAG, "Failed to schedule assignables synchronization: $it") }

        // The pause is 30,000 ms, which is 30 seconds. Because delay suspends, a stop during this
        // wait cancels the rest of the sequence.
        val delay = 30_000L
        AppLogger.debug(TAG, "Delay before socket server start")
        delay(delay)

        runCatching { incrementCommandIdTask.incrementCommandId() }
            .onSuccess { AppLogger.debug(TAG, "Command ID incremented") }
            .onFailure { AppLogger.debug(TAG, "Failed to increment command ID: $it") }

        runCatching {
            // The field is assigned before onServiceCreate runs, so if onServiceCreate throws, the
            // field stays set and isRunning still reports true. If getAfterUnlock throws, the
            // field stays null.
            commandExecutor = commandExecutorFactory.getAfterUnlock()
            commandExecutor?.onServiceCreate(storageContext)
        }.onSuccess { AppLogger.debug(TAG, "Command executor start") }
            .onFailure { AppLogger.debug(TAG, "Failed to start command executor: $it") }


        runCatching {
            socketServerConnection = socketServerConnectionFactory.getAfterUnlock()
            socketServerConnection?.onServiceCreate(storageContext)
        }.onSuccess { AppLogger.debug(TAG, "Socket server connection start") }
            .onFailure { AppLogger.debug(TAG, "Failed to start socket server connection: $it") }
    }

    override fun stop() {
        // Cancelling the scope's job also leaves the scope unable to run new work, so a later
        // start launches a coroutine that is cancelled at once.
        scope.coroutineContext.cancel()
    }

    override val isRunning: Boolean
        get() = commandExecutor != null || socketServerConnection != null

    /**
     * On API 24 and above, this returns a context backed by device-protected storage, which can be
     * read before the user unlocks the device. Older versions get the plain context.
     */
    val storageContext: Context
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.createDeviceProtectedStorageContext()
        } else {
            context
        }

    companion object {
        private const val TAG = "LockedBootInitServiceInteractorImpl"
    }
}

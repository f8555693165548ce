/*
 * Stops the command executor and socket server connection held by the locked-boot init interactor,
 * but only while that interactor reports it is running. The stop work runs as a coroutine on this
 * class's own scope, and shutdown blocks until it finishes. Each stop is wrapped in its own try,
 * so a failure in the first is logged and the second still runs. Both are handed a context from
 * deviceProtectedContext.
 */
package unnamed

import android.content.Context
import android.os.Build
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import ru.nortezo.mcc.commands.CommandExecutor
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory

class LockedBootServiceShutdown(
    private val lockedBootInitServiceInteractor: LockedBootInitServiceInteractor,
    private val context: Context,
    private val commandExecutorFactory: DirectBootAwareLazyFactory<CommandExecutor>,
    private val socketServerConnectionFactory: DirectBootAwareLazyFactory<SocketServerConnection>,
) : ShutdownLockedBootServiceInteractor {
    private val scope = CoroutineUtils.createDefaultScope(TAG)

    override fun shutdown() {
        // When the init interactor is not running, nothing is stopped and only a debug line is
        // logged.
        if (lockedBootInitServiceInteractor.isRunning) {
            Logger.Default.debug(TAG, "Shutdown LockedBootService")
            val runJob = scope.async {
                try {
                    // The instances the init interactor started; one it never started is skipped.
                    lockedBootInitServiceInteractor.commandExecutor?.onServiceDestroy(deviceProtectedContext)
                    Logger.Default.debug(TAG, "Command executor stopped")
                } catch (e: Throwable) {
                    ErrorLogger.logError("Failed to stop command executor: ", e, Logger.Default, TAG)
                }
                // This runs even when stopping the command executor threw, because that exception
                // is caught and logged above.
                try {
                    lockedBootInitServiceInteractor.socketServerConnection
                        ?.onServiceDestroy(deviceProtectedContext)
                    Logger.Default.debug(TAG, "Socket server connection stopped")
                } catch (e: Throwable) {
                    ErrorLogger.logError("Failed to stop socket server connection: ", e, Logger.Default, TAG)
                }
            }
            // Makes shutdown synchronous: it returns only after both stop attempts end, and the
            // calling thread waits until then.
            runBlocking {
                runJob.await()
            }
            Logger.Default.debug(TAG, "Shutdown LockedBootService done")
        } else {
            Logger.Default.debug(TAG, "Skip shutdown LockedBootService")
        }
    }

    private val deviceProtectedContext: Context
        get() {
            // Device-protected storage contexts exist only from API 24, so older releases get the
            // plain context. Newer ones get a new device-protected context on every read of this
            // property.
            return if (Build.VERSION.SDK_INT < 24) context else {
                context.createDeviceProtectedStorageContext()
            }
        }

    companion object {
        private const val TAG = "ShutdownLockedBootServiceInteractorImpl"
    }
}

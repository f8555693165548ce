/*
 * Stops every registered service object, then waits on those that stopped cleanly. A failure in
 * one onServiceDestroy does not stop the others. Each failure is logged and collected in entry
 * order, and all of them are thrown together as one CompositeException at the end.
 */
package unnamed

import android.content.Context
import ru.nortezo.mcc.common.CompositeException

internal class StopServiceObjectsTask(
    private val context: Context,
    private val serviceObjectRepository: EntryListProvider,
) : StopServiceObjectsPort {
    // Calls onServiceDestroy, logs a failure and pairs the service object with it
    private fun ServiceLifecycleListener.stopSafely(context: Context): Pair<ServiceLifecycleListener, Throwable?> {
        val serviceObject = this
        return serviceObject.runCatching {
            serviceObject.onServiceDestroy(context)
        }.also { result ->
            result.onFailure {
                AppLogger.logError(TAG, "Failed to stop ${serviceObject::class.simpleName}", it)
            }
        }.let { result: kotlin.Result<Unit> -> Pair(serviceObject, result.exceptionOrNull()) }
    }

    override fun stop() {
        serviceObjectRepository.entries
            .map { it.stopSafely(context) }
            .fold(mutableListOf<Throwable>()) { errors, stopResult ->
                val (serviceObject, error) = stopResult
                // map finishes before fold starts, so join runs only after every stop has been
                // issued, and only for objects whose stop succeeded.
                if (error == null) {
                    // Failures while joining are ignored
                    serviceObject.runCatching {
                        join()
                    }
                } else {
                    // Failed objects are never joined, and their errors feed the
                    // CompositeException thrown once all entries are done.
                    errors.add(error)
                }
                errors
            }
            .also { errors ->
                if (errors.isNotEmpty()) throw CompositeException(errors)
            }
    }

    private companion object {

        private val TAG = "StopServiceObjectsTaskImpl"
    }
}

package unnamed

import android.content.Context
import ru.nortezo.mcc.common.CompositeException

/**
 * Start-side counterpart of StopServiceObjectsTask: every entry is started before anything is
 * thrown, so one failure never skips the rest; all start failures are thrown together.
 */
internal class StartServiceObjectsTaskImpl(
    private val context: Context,
    private val serviceObjectRepository: EntryListProvider,
) : StartServiceObjectsTask {

    override fun start() {
        serviceObjectRepository.entries
            .mapNotNull { serviceObject ->
                runCatching { serviceObject.onServiceCreate(context) }
                    .onFailure { AppLogger.logError(TAG, "Failed to start ${serviceObject::class.simpleName}", it) }
                    .exceptionOrNull()
            }
            .also { errors -> if (errors.isNotEmpty()) throw CompositeException(errors) }
    }

    private companion object {
        private const val TAG = "StartServiceObjectsTaskImpl"
    }
}

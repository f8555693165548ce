package unnamed

import android.content.Context

/**
 * The state of the device's storage that the monitor config store reads.
 */
class NetworkComponent(context: Context) {

    val fileStorageStateProvider = FileStorageStateProvider(context)
}

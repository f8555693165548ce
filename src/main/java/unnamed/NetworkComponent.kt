package unnamed

import android.content.Context

/**
 * The state of the device's storage that the monitor config store reads, and the boot state.
 */
class NetworkComponent(context: Context) {

    val fileStorageStateProvider = FileStorageStateProvider(context)

    /** The boot state, as the synchronise command reads it. */
    val bootInfoRepository get() = Injector.bootInfoComponent.getBootInfoRepository()
}

package unnamed

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter

/**
 * Collects every injected receiver and supplies the filter each is registered with; the receiver's
 * type, not its place in the list, picks the filter. The receivers not in the build yet wait in
 * ReceiverRegistry.2.kt.
 */
class ReceiverRegistry(
    appInstallReceiver: AppInstallReceiver,
    appStateReceiver: PackageChangeReceiver,
    shutdownReceiver: ShutdownReceiver,
    timeTickReceiver: TimeChangeReceiver,
) : BroadcastReceiverDataSource {

    /**
     * Each entry needs a matching branch in getIntentFilter; a receiver with no branch gets a
     * filter with no actions, which matches no broadcast.
     */
    override val receivers: List<BroadcastReceiver> = listOf(
        appInstallReceiver,
        appStateReceiver,
        shutdownReceiver,
        timeTickReceiver,
    )

    override fun getIntentFilter(receiver: BroadcastReceiver): IntentFilter {
        return IntentFilter().apply {
            // Branches are tried top to bottom, so a receiver that is an instance of two listed
            // types takes the first matching branch.
            when (receiver) {
                is AppInstallReceiver -> {
                    // 1000 equals IntentFilter.SYSTEM_HIGH_PRIORITY; priority only orders delivery
                    // among receivers of an ordered broadcast.
                    priority = 1000
                    addAction(Intent.ACTION_PACKAGE_ADDED)
                    addAction(Intent.ACTION_PACKAGE_REMOVED)
                    addAction(Intent.ACTION_PACKAGE_REPLACED)
                    // Package broadcasts carry a package: URI, so without this scheme none of
                    // these actions would match.
                    addDataScheme("package")
                }

                is PackageChangeReceiver -> {
                    addAction(Intent.ACTION_PACKAGE_CHANGED)
                    addDataScheme("package")
                }

                is ShutdownReceiver -> addAction(Intent.ACTION_SHUTDOWN)

                is TimeChangeReceiver -> addAction(Intent.ACTION_TIME_TICK)
            }
        }
    }
}

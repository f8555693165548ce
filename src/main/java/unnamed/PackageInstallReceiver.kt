/*
 * Receives package installer session broadcasts, records the status, message and other package
 * name, and completes the shared deferred once the session needs no user confirmation.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import kotlinx.coroutines.CompletableDeferred
import kotlin.Unit

class PackageInstallReceiver(
    private val sessionResult: CompletableDeferred<Unit>,
    private val showConfirm: Boolean
) : BroadcastReceiver() {
    /**
     * These are public and overwritten by each broadcast, so they reflect only the latest one.
     */
    var status: Int = 0
    var statusMessage: String = ""
    var otherPackageName: String = ""

    override fun onReceive(context: Context, intent: Intent) {
        // The status is -1 when the intent carries no status extra.
        status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, -1)
        statusMessage = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE).orEmpty()
        otherPackageName = intent.getStringExtra(PackageInstaller.EXTRA_OTHER_PACKAGE_NAME).orEmpty()
        val confirmIntent = intent.extras?.findParcelable(Intent::class)
        LogDispatcher.instance.debug(
            sessionReceiverTag,
            "[onReceive] result=$status details=$statusMessage confirmIntent=$confirmIntent"
        )
        // Completes for any status other than pending user action, and also for a pending one when
        // no confirm intent arrived or showConfirm is false.
        if (status != PackageInstaller.STATUS_PENDING_USER_ACTION || confirmIntent == null || !showConfirm) {
            sessionResult.complete(Unit)
        } else {
            // The deferred stays incomplete in this branch, and only a later broadcast taking the
            // first branch completes it. The receiver context is not an activity, so the new-task
            // flag is needed to start one.
            confirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(confirmIntent)
        }
    }

    private companion object {
        const val sessionReceiverTag: String = "SessionReceiver"
    }
}

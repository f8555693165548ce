/*
 * Opens the system uninstall screen for the given package through an ACTION_DELETE intent;
 * NEW_TASK is added because the context used may not be an activity.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri

class UninstallAppUseCaseImpl(
    private val context: Context
): UninstallAppUseCase {

    override fun uninstallApp(uid: String) {
        Uri.parse("package:$uid").let { uri ->
            Intent(Intent.ACTION_DELETE, uri).apply {
                this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.let(context::startActivity)
        }
    }
}

/*
 * Cleanup task that clears the account through ContactSyncUtils when executed.
 */
package unnamed

import android.content.Context

internal class ClearAppData(private val context: Context) : ClearSafePhoneAccountTask {

    override fun execute() {
        ContactSyncUtils.clearAccount(context)
    }
}

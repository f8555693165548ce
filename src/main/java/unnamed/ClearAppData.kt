package unnamed

import android.content.Context

internal class ClearAppData(private val context: Context) : AppDataCleaner {

    /**
     * Only clears the account through ContactSyncUtils.
     */
    override fun clear() {
        ContactSyncUtils.clearAccount(context)
    }
}

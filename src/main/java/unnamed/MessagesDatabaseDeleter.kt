/*
 * Removes the app-private database named messages. The Boolean that deleteDatabase returns, which
 * is false when nothing was deleted, is ignored.
 */
package unnamed

import android.content.Context

public class MessagesDatabaseDeleter(private val context: Context) : ClearSafePhoneMessagesTask {
    override fun execute() {
        context.deleteDatabase("messages")
    }
}

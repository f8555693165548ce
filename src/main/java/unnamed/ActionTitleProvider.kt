/*
 * Maps each AlertCategory to the title text for its error action, reading it from the given
 * Context's string resources; SYNC and FORCED_SYNC share one title.
 */
package unnamed

import android.content.Context

class ActionTitleProvider : ActionTitleResolver {

    override fun resolve(action: AlertCategory, context: Context): String {
        // The when has no else branch, so it compiles only while every AlertCategory value is
        // listed, and a new category forces a branch here.
        return when (action) {
            // data processing error action title
            AlertCategory.DATA_PROCESSING -> {
                context.getString(2131886377)
            }

            // logs export error action title
            AlertCategory.LOGS_EXPORT -> {
                context.getString(2131886379)
            }

            // sync error action title
            AlertCategory.SYNC,
            AlertCategory.FORCED_SYNC -> {
                context.getString(2131886380)
            }

            AlertCategory.KIOSK_MANAGEMENT -> {
                context.getString(R.string.kiosk_management_error_action_title)
            }
        }
    }
}

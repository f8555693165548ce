package unnamed

import android.content.Context

interface ActionTitleResolver {
    fun resolve(action: AlertCategory, context: Context): String
}

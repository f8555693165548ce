/*
 * Turns an UpdateResult into user-facing text: a fixed string for success, a string formatted with
 * uid and version for an incompatible update, and the carried message otherwise.
 */
package unnamed

import android.content.Context

class EntityToStringMapper(private val context: Context) : StringModelLoader {

    override fun map(entity: UpdateResult): String = when (entity) {
        is UpdateResult.Ok -> context.getString(R.string.module_update_status_ok)
        is UpdateResult.ErrorUpdateIncompatible -> {
            context.getString(R.string.module_update_status_incompatible_update_error, entity.uid, entity.version)
        }
        is UpdateResult.General -> entity.message
    }
}

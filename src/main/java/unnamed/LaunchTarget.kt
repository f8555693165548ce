/*
 * Names what can be launched: an application by uid or a shortcut by id. Gson handles the base
 * type and both subclasses through KioskSerializedItemGsonAdapter.
 */
package unnamed

import com.google.gson.annotations.JsonAdapter
import ru.nortezo.mcc.screenlock.presentation.model.KioskSerializedItemGsonAdapter

@JsonAdapter(KioskSerializedItemGsonAdapter::class)
sealed class LaunchTarget {
    @JsonAdapter(KioskSerializedItemGsonAdapter::class)
    data class ApplicationTarget(
        val uid: String
    ) : LaunchTarget()

    @JsonAdapter(KioskSerializedItemGsonAdapter::class)
    data class ShortcutTarget2(
        val id: String
    ) : LaunchTarget()
}

package unnamed

import com.google.gson.Gson

/**
 * The extra is the action's JSON as NotificationActionGsonAdapter writes it (its "serializedType"
 * tag and the request id).
 */
class ActionMapperImpl(private val gson: Gson) : ActionMapper {

    override fun mapTo(action: NotificationAction): String = gson.toJson(action, NotificationAction::class.java)

    override fun mapFrom(value: String?): NotificationAction? =
        value?.let { runCatching { gson.fromJson(it, NotificationAction::class.java) }.getOrNull() }
}

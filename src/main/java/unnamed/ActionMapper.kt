package unnamed

/**
 * Maps a notification action to the "notification_action" extra of its PendingIntent and back
 * (NotificationPresenterImpl writes it, NotificationActionActivity reads it).
 */
interface ActionMapper {

    fun mapTo(action: NotificationAction): String

    /** Null for a missing extra or one that names no known action. */
    fun mapFrom(value: String?): NotificationAction?
}

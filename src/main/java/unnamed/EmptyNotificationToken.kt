package unnamed

/** There is no FCM token to save ([NotificationTokenSync]). */
class EmptyNotificationToken : IllegalStateException("Notification token is empty")

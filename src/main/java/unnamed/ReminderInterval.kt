package unnamed

/** The reminder interval in milliseconds; clipped to the time left before [DeadlineTime]. */
object ReminderInterval : LongPreference("ReminderInterval", 0L)

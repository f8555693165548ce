package unnamed

/** The deadline in milliseconds; none is set until one is stored. */
object DeadlineTime : LongPreference("DeadlineTime", Long.MAX_VALUE)

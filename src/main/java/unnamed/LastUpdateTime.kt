package unnamed

/** When the reminder interval was last updated, in milliseconds. */
object LastUpdateTime : LongPreference("LastUpdateTime", 0L)

package unnamed

/** Posted when the clock changes; receivers read the current time themselves. */
object TimestampEvent : BusEvent()

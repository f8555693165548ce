package unnamed

/** This number of seconds in milliseconds. */
val Int.secondsInMilis: Int
    get() = this * 1000

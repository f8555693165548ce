package unnamed

/** The app's default logger, for code that logs through a plain `logger`. */
val logger: Logger
    get() = Logger.instance

package unnamed

/** Ends a gray-screen session when the user aborts the work. */
class AbortWorkException : Exception()

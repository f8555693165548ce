package unnamed

/** Thrown by a gray-screen job's preparation to run it again at once, without the error dialog. */
class RetryException : Exception()

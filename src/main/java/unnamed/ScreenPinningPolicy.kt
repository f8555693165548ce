package unnamed

/** Allows or disallows screen pinning (KnoxScreenPinningController); the device protection steps call it. */
interface ScreenPinningPolicy {
    fun enable()

    fun disable()
}

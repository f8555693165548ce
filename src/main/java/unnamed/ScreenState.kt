/*
 * Defines a closed set of screen states: nineteen payload-free singletons and six classes that
 * carry a string, so a when over ScreenState can be exhaustive without an else branch.
 */
package unnamed

sealed class ScreenState {
    object Idle : ScreenState()

    object Refreshing : ScreenState()

    object Refreshed : ScreenState()

    object Paused : ScreenState()

    object Resumed : ScreenState()

    object Stopped : ScreenState()

    object Closed : ScreenState()

    object Opened : ScreenState()

    object Initial : ScreenState()

    object Ready : ScreenState()

    object Cancelled : ScreenState()

    object Timeout : ScreenState()

    object Failed : ScreenState()

    object Updated : ScreenState()

    object Started : ScreenState()

    object Finished : ScreenState()

    object Completed : ScreenState()

    object Pending : ScreenState()

    object Succeeded : ScreenState()

    /**
     * The payload types are plain classes, not data classes, so two instances with the same string
     * are not equal and print without their contents.
     */
    class Saved(
        val data: String,
    ) : ScreenState()

    class Message(
        val data: String,
    ) : ScreenState()

    /**
     * Text and Label alone accept a null value; the other four require a non-null string.
     */
    class Text(
        val value: String?,
    ) : ScreenState()

    class Label(
        val value: String?,
    ) : ScreenState()

    class Sent(
        val data: String,
    ) : ScreenState()

    class Loaded(
        val data: String,
    ) : ScreenState()
}

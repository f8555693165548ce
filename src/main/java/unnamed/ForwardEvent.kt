/*
 * Screen action for forward navigation. Its equality, hash and text depend only on the target
 * screen, so events for equal screens compare equal.
 */
package unnamed

class ForwardEvent(
    val screen: Screen<*>,
) : ScreenAction {
    override fun toString(): String = "Forward(screen=$screen)"

    override fun hashCode(): Int = screen.hashCode()
    override fun equals(other: Any?): Boolean =
        this === other || (other is ForwardEvent &&
            screen == other.screen
            )
}

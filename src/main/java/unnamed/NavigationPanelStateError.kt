/*
 * Returns, without throwing, a new IllegalStateException saying the navigation panel state did not
 * change.
 */
package unnamed

internal object NavigationPanelStateError : () -> Any {
    override fun invoke(): Any {
        return IllegalStateException("NAVIGATION_PANEL feature state did not changed")
    }
}

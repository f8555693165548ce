/*
 * Screen action carrying the screen to replace; toString prints it as Replace.
 */
package unnamed

data class ReplaceScreenAction(val screen: Screen) : ScreenAction {
	override fun toString(): String = "Replace(screen=$screen)"
}

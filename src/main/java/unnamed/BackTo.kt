/*
 * Screen action carrying an optional target screen, which is null unless one is given.
 */
package unnamed

data class BackTo(val screen: Screen? = null) : ScreenAction

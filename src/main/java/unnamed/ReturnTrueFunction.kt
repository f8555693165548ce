/*
 * A shared function object that maps any Boolean input to true.
 */
package unnamed

object ReturnTrueFunction : (Boolean) -> Boolean {
    override fun invoke(p1: Boolean) = true
}

/*
 * A no-argument function object that always returns false.
 */
package unnamed

internal data object FalseProvider : () -> Boolean {
    override fun invoke(): Boolean = false
}

/*
 * Shared no-op callback that returns Unit and does nothing else.
 */
package unnamed

internal object UnitLambda : (() -> Unit) {
    override fun invoke(): Unit = Unit
}

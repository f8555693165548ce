/*
 * Shared singleton no-argument function that does nothing when invoked.
 */
package unnamed

internal object EmptyUnitLambda : () -> Unit {
    override fun invoke() {
    }
}

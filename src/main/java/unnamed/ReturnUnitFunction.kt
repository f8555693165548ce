/*
 * A no-argument function object that does nothing when invoked.
 */
package unnamed

internal class ReturnUnitFunction : Function0<Unit> {

    override fun invoke() {
        // Intentionally empty
    }

}

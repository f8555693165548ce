/*
 * An error callback that discards every throwable; INSTANCE is shared.
 */
package unnamed

internal class IgnoreErrorLambda : Function1<Throwable, Unit> {

    override fun invoke(throwable: Throwable): Unit {
    }

    companion object {
        val INSTANCE = IgnoreErrorLambda()
    }
}

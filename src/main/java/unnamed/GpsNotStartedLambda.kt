/*
 * Each call makes a new IllegalStateException saying GPS has not been started; it is returned, not
 * thrown.
 */
package unnamed

internal object GpsNotStartedLambda : () -> IllegalStateException {
    override fun invoke() = IllegalStateException("Gps has not been started")
}

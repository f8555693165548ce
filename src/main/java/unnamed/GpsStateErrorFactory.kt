/*
 * Each invocation builds a new IllegalStateException saying the GPS provider state did not change.
 */
package unnamed

object GpsStateErrorFactory : () -> Exception {
    override fun invoke(): Exception {
        return IllegalStateException(
            "Gps provider state has not been changed"
        )
    }
}

/*
 * Each invocation returns a new IllegalStateException with the message "allowAirCommandMode".
 */
package unnamed

object AirCommandModeErrorFactory : () -> IllegalStateException {
    override fun invoke(): IllegalStateException {
        return IllegalStateException("allowAirCommandMode")
    }
}

/*
 * Builds a new IllegalStateException with message allowEdgeScreen on each call.
 */
package unnamed

object EdgeScreenErrorProvider : () -> IllegalStateException {
    override fun invoke(): IllegalStateException = IllegalStateException("allowEdgeScreen")
}

/*
 * A stateless singleton function of no arguments whose result is always null, not Unit.
 */
package unnamed

object NullResultLambda : Function0<Unit?> {
    override fun invoke(): Unit? {
        return null 
    }
}

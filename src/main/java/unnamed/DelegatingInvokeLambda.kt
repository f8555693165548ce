/*
 * A no-argument function object; each call forwards to retry on the wrapped GrayScreenInteractor.
 */
package unnamed

class DelegatingInvokeLambda(
    private val target: GrayScreenInteractor
) : Function0<Unit> {

    override operator fun invoke() {
        target.retry()
    }

}

/*
 * Wraps a no-argument function as an RxJava Action and discards its return value when run.
 */
package unnamed

import io.reactivex.rxjava3.functions.Action

class InvokeFunctionRunnable(
    private val factory: () -> Any,
) : Action {

    override fun run() {
        factory.invoke()
    }
}

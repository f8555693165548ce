/*
 * Adapts a Kotlin function to an RxJava Consumer by calling it with each accepted value.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer

class FunctionConsumer<T : Any>(private val function: (T) -> Unit): Consumer<T> {
    override fun accept(t: T) = function(t)
}

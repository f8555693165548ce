/*
 * A function object that takes any value and does nothing.
 */
package unnamed

/**
 * Пустой онлисенер
 */
object NoOpFunction : Function1<Any, Unit> {
        override fun invoke(it: Any) {}
    }

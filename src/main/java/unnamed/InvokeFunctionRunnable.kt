package unnamed

class InvokeFunctionRunnable(
    private val factory: () -> Any,
) : Action {

    override fun run() {
        // The factory runs only for its side effects, and its result is discarded.
        factory.invoke()
    }
}

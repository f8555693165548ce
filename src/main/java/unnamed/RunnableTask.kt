package unnamed

/**
 * kind 0 expects a policy in first and ignores second. Any other kind expects a DeferredSet and a
 * ValueProvider, and a wrong type makes the casts throw.
 */
class RunnableTask(private val first: Any, private val second: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val policy = first as PolicyViolations.Policy
                policy.handler.onViolation()
            }

            else -> {
                val set = first as DeferredSet
                val provider = second as ValueProvider
                // Before the values are ready the provider itself is kept; afterwards its value is added.
                synchronized(set) {
                    if (set.values == null) {
                        set.pending.add(provider)
                    } else {
                        // provider.get() runs while the set's lock is held.
                        set.values!!.add(provider.get())
                    }
                }
            }
        }
    }
}

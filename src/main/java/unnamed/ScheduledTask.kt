package unnamed

/**
 * A task a scheduled alarm runs (ScheduledReceiver): [run] does the work on the scheduler its
 * [priority] picks (0 io, 1 computation, 2 new thread, 3 trampoline), then [onSuccess] or
 * [onFailure] gets its outcome.
 */
abstract class ScheduledTask<T> {

    abstract val priority: Int

    abstract fun run(): T

    abstract fun onSuccess(p: T)

    abstract fun onFailure(t: Throwable)
}

package unnamed

import ru.nortezo.mcc.assignables.domain.queue.AssignableTask
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder

/**
 * The queue of assignable holders waiting to be applied.
 */
interface AssignableQueue {
    fun add(holder: AssignableHolder)

    /** Queues a task per holder, in order, and returns the tasks (each one can be awaited). */
    fun addAll(needToProcess: List<AssignableHolder>): List<AssignableTask>

    /** Starts the worker that runs the queued tasks one at a time. */
    fun start()

    fun stop()

    /** The task being run is taken off (to run again on [restore]). */
    fun cancelRunning()

    /** The queued tasks are taken off (to be queued again on [restore]). */
    fun clear()

    fun restore()
}

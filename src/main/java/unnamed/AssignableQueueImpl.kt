package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.LinkedBlockingQueue
import ru.nortezo.mcc.assignables.domain.queue.AssignableTask
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder

/**
 * Holds the tasks in a blocking queue; one worker (TaskQueueConsumer, kind 0) takes them in turn
 * and runs each, then completes the task's result so that its waiters go on.
 */
class AssignableQueueImpl : AssignableQueue {

    private val queue = LinkedBlockingQueue<AssignableTask>()

    private var worker: Disposable? = null

    // The task being run, and the tasks taken off the queue by cancelRunning/clear until restore.
    @Volatile
    private var running: AssignableTask? = null
    private val cleared = ArrayList<AssignableTask>()

    override fun add(holder: AssignableHolder) {
        addAll(listOf(holder))
    }

    override fun addAll(needToProcess: List<AssignableHolder>): List<AssignableTask> =
        needToProcess.map { AssignableTask(it) }.onEach { queue.put(it) }

    @Synchronized
    override fun start() {
        if (worker != null) return
        val generator = TaskQueueConsumer(this, queue, 0)
        worker = Observable.generate<AssignableTask> { generator.accept(it) }
            .subscribeOn(Schedulers.newThread())
            .subscribe { task -> runTask(task) }
    }

    @Synchronized
    override fun stop() {
        worker?.dispose()
        worker = null
    }

    /** The task being run is kept to run again after restore (stop ends its run). */
    @Synchronized
    override fun cancelRunning() {
        running?.let { cleared.add(it) }
    }

    /** The queued tasks are taken off, kept for restore. */
    @Synchronized
    override fun clear() {
        queue.drainTo(cleared)
    }

    /** The tasks taken off are queued again, in their order. */
    @Synchronized
    override fun restore() {
        cleared.forEach { queue.put(it) }
        cleared.clear()
    }

    private fun runTask(task: AssignableTask) {
        Logger2.debug(TAG, "run ${task.holder.toShortString()}")
        running = task
        try {
            task.run()
        } catch (e: Throwable) {
            Logger2.error(TAG, "${task.holder.toShortString()} failed: $e")
        } finally {
            running = null
            task.result.onComplete()
        }
    }

    private companion object {
        const val TAG = "AssignableQueue"
    }
}

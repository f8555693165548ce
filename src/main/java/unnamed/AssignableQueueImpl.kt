package unnamed

import io.reactivex.rxjava3.core.Emitter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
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

    override fun add(holder: AssignableHolder) {
        addAll(listOf(holder))
    }

    override fun addAll(needToProcess: List<AssignableHolder>): List<AssignableTask> =
        needToProcess.map { AssignableTask(it) }.onEach { queue.put(it) }

    @Synchronized
    override fun start() {
        if (worker != null) return
        @Suppress("UNCHECKED_CAST")
        val generator = TaskQueueConsumer(this, queue, 0) as Consumer<Emitter<AssignableTask>>
        worker = Observable.generate(generator)
            .subscribeOn(Schedulers.newThread())
            .subscribe { task -> runTask(task) }
    }

    @Synchronized
    override fun stop() {
        worker?.dispose()
        worker = null
    }

    private fun runTask(task: AssignableTask) {
        Logger2.debug(TAG, "run $task")
        try {
            task.run()
        } catch (e: Throwable) {
            Logger2.error(TAG, "$task failed: $e")
        } finally {
            task.result.onComplete()
        }
    }

    private companion object {
        const val TAG = "AssignableQueue"
    }
}

package unnamed

import io.reactivex.rxjava3.functions.Consumer

/** Hands a scheduled task's error to its failure hook. */
class CallbackImpl(private val task: ScheduledTask<*>) : Consumer<Throwable> {
    override fun accept(t: Throwable) = task.onFailure(t)
}

package unnamed

import io.reactivex.rxjava3.functions.Consumer

/** Hands a scheduled task's result to its success hook. */
class ConsumerImpl<T : Any>(private val task: ScheduledTask<T>) : Consumer<T> {
    override fun accept(value: T) = task.onSuccess(value)
}

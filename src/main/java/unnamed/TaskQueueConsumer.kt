/*
 * A single Consumer serving two actions chosen by kind. With 0, it takes the next task from a
 * blocking queue and emits it; any other value stores the token string in the repository's
 * persistent data store. owner, payload and the accepted value are cast to what that branch
 * expects, so a mismatched combination throws ClassCastException.
 */
package unnamed

import io.reactivex.rxjava3.core.Emitter
import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.LinkedBlockingQueue
import ru.nortezo.mcc.assignables.domain.queue.AssignableTask

class TaskQueueConsumer(
    private val owner: Any,
    private val payload: Any,
    private val kind: Int,
) : Consumer<Any> {

    override fun accept(value: Any) {
        when (kind) {
            0 ->
                takeNextTask(
                    owner as AssignableQueueImpl,
                    payload as LinkedBlockingQueue<*>,
                    value as Emitter<AssignableTask>,
                )
            else ->
                saveToken(
                    owner as TokenRepositoryImpl,
                    payload as String,
                    value as Unit,
                )
        }
    }

    private fun takeNextTask(
        owner: AssignableQueueImpl,
        queue: LinkedBlockingQueue<*>,
        emitter: Emitter<AssignableTask>,
    ) {
        val task =
            try {
                // take blocks the calling thread until a task arrives. An interruption emits NOP
                // instead of propagating.
                queue.take() as AssignableTask
            } catch (e: InterruptedException) {
                AssignableTask.NOP
            }
        emitter.onNext(task)
    }

    private fun saveToken(
        repository: TokenRepositoryImpl,
        token: String,
        unit: Unit,
    ) {
        val prefs = repository.persistentDs
        prefs.put("token_key", token)
    }
}

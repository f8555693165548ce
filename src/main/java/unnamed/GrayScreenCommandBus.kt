/*
 * In-process channel for gray screen commands and their results, each on its own PublishSubject.
 * Senders push into the subject, and readers get a stream wrapper built on first request.
 */
package unnamed

import io.reactivex.rxjava3.subjects.PublishSubject
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommand
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommandResult

class GrayScreenCommandBus : GrayScreenCommandChannel {

    private val commandSubject: PublishSubject<GrayScreenCommand> = PublishSubject.create()
    /**
     * The wrapper is created once, given a no-op subscriber, and then returned to every later
     * caller.
     */
    private val commandObservableLazy = lazy {
        SubjectEventStream(commandSubject)
            .also { it.subscribe(NoOpEventConsumer()) }
    }

    private val commandResultSubject: PublishSubject<GrayScreenCommandResult> = PublishSubject.create()
    private val commandResultObservableLazy = lazy {
        SubjectEventStream(commandResultSubject)
            .also { it.subscribe(NoOpEventConsumer()) }
    }

    override fun getResultFlow(): EventStream<GrayScreenCommandResult> {
        return commandResultObservableLazy.value
    }

    override fun sendResult(result: GrayScreenCommandResult) {
        commandResultSubject.onNext(result)
    }

    override fun getCommandFlow(): EventStream<GrayScreenCommand> {
        return commandObservableLazy.value
    }

    /**
     * PublishSubject keeps no history, so a reader gets only the values sent after it subscribes.
     */
    override fun sendCommand(value: GrayScreenCommand) {
        commandSubject.onNext(value)
    }
}

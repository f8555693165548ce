package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import ru.nortezo.mcc.eventbus.EventBus

class EventBusImpl : EventBus {
    /**
     * Serializing lets post be called from several threads concurrently; PublishSubject does not
     * replay, so observers miss earlier events.
     */
    private val events = PublishSubject.create<Event>().toSerialized()

    override fun post(event: Event) {
        events.onNext(event)
    }

    override fun observe(): Observable<Event> {
        return events
    }
}

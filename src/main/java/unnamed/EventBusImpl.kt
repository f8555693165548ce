/*
 * Relays each posted event to whoever is subscribed at that moment; a late subscriber gets none of
 * the earlier events.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import ru.nortezo.mcc.eventbus.EventBus

class EventBusImpl : EventBus {
    /**
     * Serialized, so post calls from several threads never run onNext at the same time.
     */
    private val events = PublishSubject.create<BusEvent>().toSerialized()

    override fun post(event: BusEvent) {
        events.onNext(event)
    }

    override fun observe(): Observable<BusEvent> {
        return events
    }
}

package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.Subject

/** A stream of events a channel hands out: an Rx observable its readers filter and subscribe to. */
abstract class EventStream<T : Any> : Observable<T>()

/** The stream of a subject: each observer is subscribed to the subject itself. */
class SubjectEventStream<T : Any>(private val subject: Subject<T>) : EventStream<T>() {
    override fun subscribeActual(observer: Observer<in T>) {
        subject.subscribe(observer)
    }
}

/** A consumer that takes the events and leaves them: keeps a stream subscribed. */
class NoOpEventConsumer<T : Any> : Consumer<T> {
    override fun accept(t: T) = Unit
}

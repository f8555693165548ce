/*
 * Contract for publishing bus events and observing them as an RxJava Observable.
 */
package ru.nortezo.mcc.eventbus

import io.reactivex.rxjava3.core.Observable
import unnamed.BusEvent

interface EventBus {

    fun observe(): Observable<BusEvent>

    fun post(event: BusEvent)

}

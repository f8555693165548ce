/*
 * Bridges app change events into RxJava: subscribing stores the emitter on the listener, and
 * mapping turns each change into a callable run on the io scheduler.
 */
package unnamed

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.core.FlowableOnSubscribe
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

class OnChangeCallbackAdapter(
  private val owner: AppEventsListener) : FlowableOnSubscribe<ContainerAppChange>,
    Function<Any, Flowable<Any>> {
  override fun subscribe(emitter: FlowableEmitter<ContainerAppChange>) {
    // Each new subscription replaces the emitter held by the owner.
    owner.emitter = emitter
  }

  override fun apply(o: Any): Flowable<Any> {
    (o as ContainerAppChange).let {
      return Flowable
        .fromCallable(AppChangeEventCallable(it, false, owner))
        .subscribeOn(Schedulers.io())
    }
  }
}

/*
 * Exposes an RxJava Observable as a Flowable: each subscription wraps the downstream Subscriber in
 * a SubscriberBridge, which passes every event straight through and maps cancel to disposing the
 * upstream.
 */
package unnamed;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.rxjava3.disposables.Disposable;

public final class SingleToObservable<T> extends Flowable<T> {
    public final Observable<T> source;

    public SingleToObservable(Observable<T> single2) {
        this.source = single2;
    }

    @Override
    public final void subscribeActual(final Subscriber<? super T> observer2) {
        // Subscribing the source on each call gives each subscriber its own bridge and its own
        // upstream.
        this.source.subscribe(new SubscriberBridge<>(observer2));
    }

    public static final class SubscriberBridge<T> implements Observer<T>, Subscription {
        public final Subscriber<? super T> downstream;
        public Disposable disposable;

        public SubscriberBridge(final Subscriber<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public final void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public final void onError(final Throwable t) {
            this.downstream.onError(t);
        }

        @Override
        public final void onSubscribe(final Disposable disposable) {
            // Stored before the bridge is handed downstream, because the downstream may call
            // cancel from inside onSubscribe and cancel needs this disposable.
            this.disposable = disposable;
            this.downstream.onSubscribe(this);
        }

        @Override
        public final void cancel() {
            this.disposable.dispose();
        }

        @Override
        public final void onNext(final T t) {
            this.downstream.onNext(t);
        }

        /**
         * Demand is ignored: items are pushed as the Observable emits them, whatever amount the
         * downstream requested.
         */
        @Override
        public final void request(final long n) {
        }
    }
}

/*
 * Exposes a Publisher as a Flowable by passing each subscriber straight to the source.
 */
package unnamed;

import io.reactivex.rxjava3.core.Flowable;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SingleSubscriptionPublisher<T> extends Flowable<T> {
    public final Publisher<T> source;
    public final AtomicBoolean subscribed;

    public SingleSubscriptionPublisher(Publisher<T> source) {
        this.source = source;
        this.subscribed = new AtomicBoolean();
    }

    @Override
    public final void subscribeActual(Subscriber<? super T> observer) {
        this.source.subscribe(observer);
        // Set only after source.subscribe returns, so a subscribe that throws leaves it unchanged;
        // nothing resets it.
        this.subscribed.set(true);
    }
}

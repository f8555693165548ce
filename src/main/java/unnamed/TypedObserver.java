/*
 * Reactive Streams subscriber that only redeclares onSubscribe, adding no members.
 */
package unnamed;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public interface TypedObserver<T> extends Subscriber<T> {
    @Override
    void onSubscribe(Subscription subscription);
}

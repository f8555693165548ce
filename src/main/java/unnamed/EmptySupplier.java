/*
 * Shared Flowable that completes at once with no items for every subscriber; as a ScalarSupplier
 * its get() answers null.
 */
package unnamed;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.internal.subscriptions.EmptySubscription;
import io.reactivex.rxjava3.operators.ScalarSupplier;
import org.reactivestreams.Subscriber;

public final class EmptySupplier extends Flowable<Object> implements ScalarSupplier<Object> {
  public static final EmptySupplier INSTANCE = new EmptySupplier();

  private EmptySupplier() {
  }

  @Override
  public final void subscribeActual(Subscriber<? super Object> observer) {
    EmptySubscription empty = EmptySubscription.INSTANCE;
    // Reactive Streams requires onSubscribe before any other signal, so the no-op subscription
    // goes first.
    observer.onSubscribe(empty);
    observer.onComplete();
  }

  @Override
  public final Object get() {
    return null;
  }
}

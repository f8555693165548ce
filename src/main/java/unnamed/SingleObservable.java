/*
 * Adapts a SingleSource into an Observable: each subscriber gets a bridge that is both the
 * downstream's Disposable and the source's SingleObserver, turning a success into one value
 * followed by completion.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.observers.DeferredScalarDisposable;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

public final class SingleObservable<T> extends Observable<T> {
  public final SingleSource<? extends T> source;

  public SingleObservable(SingleSource<? extends T> source) {
    this.source = source;
  }

  @Override
  public final void subscribeActual(Observer<? super T> observer) {
    source.subscribe(new SingleToObservableObserver<T>(observer));
  }

  public static final class SingleToObservableObserver<T> extends DeferredScalarDisposable<T> implements SingleObserver<T> {
    public Disposable upstream;

    public SingleToObservableObserver(Observer<? super T> actual) {
      super(actual);
    }

    @Override
    public final void dispose() {
      // Besides marking the bridge disposed, this also disposes the upstream Single.
      super.dispose();
      upstream.dispose();
    }

    @Override
    public final void onSubscribe(Disposable d) {
      // validate refuses a second upstream and keeps the first; only then is the downstream handed
      // this bridge.
      if (DisposableHelper.validate(upstream, d)) {
        upstream = d;
        downstream.onSubscribe(this);
      }
    }

    @Override
    public final void onSuccess(T value) {
      complete(value);
    }

    @Override
    public final void onError(Throwable e) {
      // When the state already has any bit of this mask set, the error goes to RxPlugins.onError
      // instead of downstream.
      if ((get() & 0x36) != 0) {
        RxPlugins.onError(e);
        return;
      }
      lazySet(2);
      downstream.onError(e);
    }
  }
}

/*
 * Observer that forwards items, errors and completion to three callbacks. It also acts as its own
 * Disposable, keeping the upstream Disposable in the AtomicReference it extends. A terminal event
 * marks the reference DISPOSED, after which isDisposed is true and onNext drops items.
 */
package unnamed;


import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import io.reactivex.rxjava3.functions.Consumer;
import java.util.concurrent.atomic.AtomicReference;

public final class LambdaObserver<T>
  extends AtomicReference<Disposable>
  implements Observer<T>, Disposable {

  public final Consumer<? super T> onNextConsumer;
  public final Consumer<? super Throwable> onErrorConsumer;
  public final Action onCompleteAction;

  public LambdaObserver(Consumer<? super T> onNextConsumer, Consumer<? super Throwable> onErrorConsumer, Action onCompleteAction) {
    this.onNextConsumer = onNextConsumer;
    this.onErrorConsumer = onErrorConsumer;
    this.onCompleteAction = onCompleteAction;
  }

  @Override
  public final void onSubscribe(Disposable value) {
    // setOnce stores the upstream only if none is set yet; a second subscription is disposed
    // instead of replacing the first.
    DisposableHelper.setOnce(this, value);
  }

  @Override
  public final void onNext(T value) {
    if (isDisposed()) {
      return;
    }
    try {
      onNextConsumer.accept(value);
    } catch (Throwable ex) {
      // Fatal errors are rethrown; otherwise the upstream is cancelled before the failure reaches
      // onError, so no more items arrive.
      Exceptions.throwIfFatal(ex);
      get().dispose();
      onError(ex);
    }
  }

  @Override
  public final void onError(Throwable ex) {
    // Marking the reference disposed before running the callback stops a late onNext; lazySet
    // overwrites it without disposing the upstream.
    lazySet(DisposableHelper.DISPOSED);
    try {
      onErrorConsumer.accept(ex);
    } catch (Throwable ex2) {
      Exceptions.throwIfFatal(ex2);
      RxPlugins.onError(new CompositeException(ex, ex2));
    }
  }

  @Override
  public final void onComplete() {
    lazySet(DisposableHelper.DISPOSED);
    try {
      onCompleteAction.run();
    } catch (Throwable ex) {
      Exceptions.throwIfFatal(ex);
      RxPlugins.onError(ex);
    }
  }

  @Override
  public final void dispose() {
    DisposableHelper.dispose(this);
  }

  @Override
  public final boolean isDisposed() {
    return get() == DisposableHelper.DISPOSED;
  }
}

/*
 * Observable that emits no items: on each subscription it first gives the observer an empty
 * disposable, as the observer protocol requires, then signals the stored error.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

public final class ErrorSingle<T> extends Observable<T> {

    public final Throwable error;

    public ErrorSingle(Throwable error) {
        this.error = error;
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        observer.onSubscribe(EmptyDisposable.INSTANCE);
        observer.onError(error);
    }
}

/*
 * Shared Observable that emits no items: each subscriber gets a no-op disposable, then immediate
 * completion; as a ScalarSupplier it returns null, which RxJava treats as empty.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.operators.ScalarSupplier;

public final class EmptyObservable
extends Observable<Object>
implements ScalarSupplier<Object> {

	public static final EmptyObservable INSTANCE = new EmptyObservable();

	@Override
	public final void subscribeActual(Observer<? super Object> cs) {
		cs.onSubscribe(EmptyDisposable.INSTANCE);
		cs.onComplete();
	}

	@Override
	public final Object get() {
		return null;
	}
}

/*
 * RxJava operator that gathers every upstream item into one collection and emits that collection
 * as a single onNext, followed by onComplete. subscribeActual first asks the supplier for a fresh
 * collection and subscribes a CollectObserver to the source only if that succeeds. The observer
 * adds items in onNext and, on completion or error, clears its reference so the collection is
 * handed downstream at most once.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import java.util.Objects;

import java.util.Collection;

public final class ObservableCollect<T, U extends Collection<? super T>> extends UpstreamOperator<T, U> {

    public final Supplier<U> collectionSupplier;

    public ObservableCollect(SourceEmitter<T> source, Supplier<U> collectionSupplier) {
        super(source);
        this.collectionSupplier = collectionSupplier;
    }

    @Override
    public final void subscribeActual(Observer<? super U> t) {
        U collection;
        try {
            U supplied = collectionSupplier.get();
            // A null collection is treated as a supplier failure and goes through the catch below.
            Objects.requireNonNull(supplied, "The collectionSupplier returned a null Collection.");
            collection = supplied;
        } catch (Throwable e) {
            // Fatal errors are rethrown; other errors are delivered after an empty disposable, so
            // the observer still receives onSubscribe before onError.
            Exceptions.throwIfFatal(e);
            t.onSubscribe(EmptyDisposable.INSTANCE);
            t.onError(e);
            return;
        }

        source.subscribe(new CollectObserver<>(t, collection));
    }

    public static final class CollectObserver<T, U extends Collection<? super T>> implements Observer<T>, Disposable {
        public final Observer<? super U> downstream;
        public U collection;

        public Disposable upstream;

        public CollectObserver(Observer<? super U> actual, U collection) {
            this.downstream = actual;
            this.collection = collection;
        }

        @Override
        public final void dispose() {
            upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public final void onError(Throwable t) {
            this.collection = null;
            downstream.onError(t);
        }

        @Override
        public final void onSubscribe(Disposable upstream) {
            // validate rejects a second subscription once upstream is set, so downstream gets
            // onSubscribe only once.
            if (DisposableHelper.validate(this.upstream, upstream)) {
                this.upstream = upstream;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(T value) {
            collection.add(value);
        }

        @Override
        public final void onComplete() {
            U collection = this.collection;
            // Clearing the field before emitting drops this observer's reference, so downstream
            // alone holds the finished collection.
            this.collection = null;
            downstream.onNext(collection);
            downstream.onComplete();
        }
    }
}

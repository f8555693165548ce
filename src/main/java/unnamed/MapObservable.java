/*
 * RxJava map operator: each subscriber gets a MapObserver that sits between the source and the
 * downstream observer, applies the mapper to each item and forwards the result. The done flag
 * makes the first terminal event final, so later items are dropped and later errors go to the
 * global RxJava error handler. Disposing the MapObserver disposes the upstream subscription it was
 * handed in onSubscribe.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.Objects;

/**
 * Converts source emissions into another type with the help of a function.
 *
 * @param <T> the input value type
 * @param <R> the output value type
 */
public final class MapObservable<T, R> extends UpstreamOperator<T, R> {

    public final Mapper<? super T, ? extends R> mapper;

    public MapObservable(SourceEmitter<T> source, Mapper<? super T, ? extends R> mapper) {
        super(source);
        this.mapper = mapper;
    }

    @Override
    public final void subscribeActual(Observer<? super R> t) {
        source.subscribe(new MapObserver<>(t, mapper));
    }

    public static final class MapObserver<T, R> implements Observer<T>, Disposable {
        public final Observer<? super R> downstream;

        public final Mapper<? super T, ? extends R> mapper;

        public Disposable upstream;

        private boolean done;

        public MapObserver(Observer<? super R> actual, Mapper<? super T, ? extends R> mapper) {
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // validate refuses a second onSubscribe and disposes the new Disposable, so only the
            // first upstream is kept.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                // Downstream receives this observer as its Disposable, so its dispose call reaches
                // upstream through dispose below.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(T value) {
            if (done) {
                return;
            }
            R v;

            try {
                v = mapper.apply(value);

                // A null result is treated as a mapper failure and takes the catch path.
                Objects.requireNonNull(v, "The mapper returned a null item");
            } catch (Throwable e) {
                // Fatal errors are rethrown at once; every other failure ends the stream as an
                // error.
                Exceptions.throwIfFatal(e);
                // Upstream is disposed before the error is signalled, so the source stops emitting
                // into a terminated observer.
                upstream.dispose();
                onError(e);
                return;
            }

            downstream.onNext(v);
        }

        @Override
        public final void onError(Throwable e) {
            if (done) {
                // An error that arrives after termination cannot be delivered downstream again, so
                // it goes to RxJavaPlugins' global handler.
                RxJavaPlugins.onError(e);
                return;
            }
            done = true;
            downstream.onError(e);
        }

        @Override
        public final void onComplete() {
            if (done) {
                return;
            }
            done = true;
            downstream.onComplete();
        }

        @Override
        public final void dispose() {
            Disposable u = upstream;
            // Storing DISPOSED makes isDisposed return true from this point on.
            upstream = DisposableHelper.DISPOSED;
            u.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return upstream.isDisposed();
        }

    }
}

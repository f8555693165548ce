/*
 * Wraps a source so that an action runs before each item, error and completion is passed on.
 * FinallyObserver sits between the source and the subscriber and forwards the upstream Disposable
 * unchanged. Its done flag stops further forwarding once the action has failed on an item.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class ObservableDoFinally<T> extends Observable<T> {
    public final SourceEmitter<T> source;
    public final Action onFinally;

    public ObservableDoFinally(SourceEmitter<T> source, Action action) {
        this.source = source;
        this.onFinally = action;
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        this.source.subscribe(new FinallyObserver(observer));
    }

    public final class FinallyObserver implements Observer<T> {
        public final Observer<? super T> downstream;

        Disposable upstream;

        boolean done;

        public FinallyObserver(Observer<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            this.upstream = disposable;
            // Downstream gets the very same Disposable, so disposing downstream disposes the
            // source directly.
            this.downstream.onSubscribe(disposable);
        }

        @Override
        public final void onNext(T t) {
            // done is set only by a failed action in onNext, after downstream has already received
            // onError.
            if (this.done) {
                return;
            }
            try {
                ObservableDoFinally.this.onFinally.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // done is set before disposing and signalling, so any signal that still arrives is
                // dropped and not delivered after the error.
                this.done = true;
                this.upstream.dispose();
                this.downstream.onError(ex);
                return;
            }

            this.downstream.onNext(t);
        }

        @Override
        public final void onError(Throwable e) {
            if (this.done) {
                // Downstream already has a terminal error, so this one goes to the global RxJava
                // error handler.
                RxJavaPlugins.onError(e);
                return;
            }
            try {
                ObservableDoFinally.this.onFinally.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // Both failures reach downstream together, with the original error first.
                e = new CompositeException(e, ex);
            }

            this.downstream.onError(e);
        }

        @Override
        public final void onComplete() {
            if (this.done) {
                return;
            }
            try {
                ObservableDoFinally.this.onFinally.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // A failing action turns completion into an error; downstream gets onError instead
                // of onComplete.
                this.downstream.onError(ex);
                return;
            }

            this.downstream.onComplete();
        }
    }
}

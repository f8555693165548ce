/*
 * A reactive source base class: static factories create sources, and the operator methods wrap
 * this source in a lifecycle-hook or single-value adapter. subscribe checks the observer and then
 * hands it to the subclass's subscribeActual.
 */
package unnamed;


import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.functions.Consumer;
import java.util.Objects;

public abstract class Observable2<T> implements SourceEmitter<T> {
    public static <T> Observable2<T> create(Emitter2<T> eventCollector) {
        return new CallbackHost<T>(eventCollector);
    }

    public static <T> Observable2<T> error(Throwable throwable) {
        Objects.requireNonNull(throwable, "throwable is null");

        return new ErrorSingle<>(throwable);
    }

    public static <T> Observable2<T> just(T token) {
        Objects.requireNonNull(token, "item is null");

        return new SingleValueObservable<T>(token);
    }

    @Override
    public final void subscribe(Observer<? super T> elementsSink) {
        Objects.requireNonNull(elementsSink, "observer is null");

        // A NullPointerException from subscribeActual is rethrown unchanged. Other throwables that
        // Exceptions.throwIfFatal lets through are wrapped as the cause of a new
        // NullPointerException, so only unchecked exceptions leave here.
        try {
            subscribeActual(elementsSink);

        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);

            NullPointerException npe = new NullPointerException("subscribeActual failed");

            npe.initCause(e);

            throw npe;
        }
    }

    public final Observable2<T> doOnError(Consumer<? super Throwable> msgHandler) {
        // The other five hooks get no-op constants, so only the given handler runs; its position
        // in the argument list decides which event it observes.
        return new ObservableDoOnLifecycle<>(this, Predicates.EMPTY_CONSUMER, Predicates.EMPTY_CONSUMER, msgHandler, Predicates.EMPTY_ACTION, Predicates.EMPTY_ACTION, Predicates.EMPTY_ACTION);
    }

    public final Observable2<T> doOnNext(Consumer<? super T> msgHandler) {
        return new ObservableDoOnLifecycle<>(this, Predicates.EMPTY_CONSUMER, msgHandler, Predicates.EMPTY_CONSUMER, Predicates.EMPTY_ACTION, Predicates.EMPTY_ACTION, Predicates.EMPTY_ACTION);
    }

    public final Observable2<T> doOnDispose(Action endpointFunction) {
        return new ObservableDoOnLifecycle<>(this, Predicates.EMPTY_CONSUMER, Predicates.EMPTY_CONSUMER, Predicates.EMPTY_CONSUMER, endpointFunction, Predicates.EMPTY_ACTION, Predicates.EMPTY_ACTION);
    }

    public final Single<T> toSingle(SingleSource<? extends T> downstreamElementSplitter) {
        return new ObservableToSingle<T>(this, downstreamElementSplitter);
    }

    public abstract void subscribeActual(Observer<? super T> payloadReceiver);
}

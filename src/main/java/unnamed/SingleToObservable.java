package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;

public final class SingleToObservable<T> extends Observable3<T> {
    public final Single2<T> source;

    public SingleToObservable(Single2<T> single2) {
        this.source = single2;
    }

    @Override
    public final void subscribeActual(final Observer2<? super T> observer2) {
        this.source.subscribe(new SubscriberBridge<>(observer2));
    }

    public static final class SubscriberBridge<T> implements SingleObserver<T>, Subscription {
        public final Observer2<? super T> downstream;
        public Disposable disposable;

        public SubscriberBridge(final Observer2<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public final void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public final void onError(final Throwable t) {
            this.downstream.onError(t);
        }

        @Override
        public final void onSubscribe(final Disposable disposable) {
            this.disposable = disposable;
            this.downstream.onSubscribe(this);
        }

        @Override
        public final void cancel() {
            this.disposable.dispose();
        }

        @Override
        public final void onNext(final T t) {
            this.downstream.onNext(t);
        }

        @Override
        public final void request(final long n) {
        }
    }
}

package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SingleSubscriptionPublisher<T> extends Observable3<T> {
    public final SubscribableSource<T> source;
    public final AtomicBoolean subscribed;

    public SingleSubscriptionPublisher(SubscribableSource<T> source) {
        this.source = source;
        this.subscribed = new AtomicBoolean();
    }

    /**
     * The flag is set only after subscribe returns, so it stays false if subscribing throws.
     */
    @Override
    public final void subscribeActual(Observer2<? super T> observer) {
        this.source.subscribe(observer);
        this.subscribed.set(true);
    }
}

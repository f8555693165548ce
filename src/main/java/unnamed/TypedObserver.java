package unnamed;

public interface TypedObserver<T> extends Observer2<T> {
    /**
     * Narrows onSubscribe so that it takes a FlowSubscription.
     */
    @Override
    void onSubscribe(FlowSubscription subscription);
}

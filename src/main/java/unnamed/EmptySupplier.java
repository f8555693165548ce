package unnamed;

public final class EmptySupplier extends FlowSource<Object> implements ScalarValueSupplier<Object> {
  public static final EmptySupplier INSTANCE = new EmptySupplier();

  private EmptySupplier() {
  }

  /**
   * Completes right after onSubscribe, without emitting any item.
   */
  @Override
  public final void subscribeActual(Observer2<? super Object> observer) {
    EmptyFlowSubscription empty = EmptyFlowSubscription.INSTANCE;
    observer.onSubscribe(empty);
    observer.onComplete();
  }

  @Override
  public final Object get() {
    return null;
  }
}

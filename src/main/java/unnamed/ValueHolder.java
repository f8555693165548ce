package unnamed;

/**
 * Mutable holder; value stays null when the no-argument constructor is used.
 */
public class ValueHolder<T extends StatusResult> {
  public T value;

  public ValueHolder() {
  }

  public ValueHolder(T value) {
    this.value = value;
  }
}

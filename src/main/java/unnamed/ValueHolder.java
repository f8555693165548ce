/*
 * Mutable box for one Result value, which stays null when built with the no-argument constructor.
 */
package unnamed;

import com.google.android.gms.common.api.Result;

public class ValueHolder<T extends Result> {
  public T value;

  public ValueHolder() {
  }

  public ValueHolder(T value) {
    this.value = value;
  }
}

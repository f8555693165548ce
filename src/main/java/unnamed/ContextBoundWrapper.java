/*
 * Wraps an Android Context in a ContextDelegate and hands that delegate to the DelegatingWrapper
 * base.
 */
package unnamed;

import android.content.Context;

public final class ContextBoundWrapper extends DelegatingWrapper {

  public ContextBoundWrapper(Context context) {
    super(new ContextDelegate(context));
  }
}

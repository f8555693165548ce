/*
 * Static wrappers that forward to ViewGroup's nested-scroll-axes and transition-group accessors,
 * so callers reach these platform methods through one helper class.
 */
package unnamed;

import android.view.ViewGroup;

public final class ViewGroupHelper
{
  private ViewGroupHelper() {}

  public static int getNestedScrollAxes(ViewGroup receiver) {
    return receiver.getNestedScrollAxes();
  }

  public static boolean isTransitionGroup(ViewGroup receiver) {
    return receiver.isTransitionGroup();
  }

  public static void setTransitionGroup(ViewGroup receiver, boolean isTransitionGroup) {
    receiver.setTransitionGroup(isTransitionGroup);
  }
}

/*
 * Widget container that lets a visitor see each child first, then hands each child to
 * WidgetDispatcher.
 */
package unnamed;

import java.util.ArrayList;

public class ChildrenHolder extends Widget implements Dispatchable {
  public Widget[] children = new Widget[4];

  public int childCount = 0;

  /**
   * Every child is visited before any child is dispatched, and childCount must not exceed the
   * array length.
   */
  public final void dispatchToChildren(ArrayList<Visitor> list, int mode, Visitor visitor) {
    int index = 0;
    for (int i = 0; i < this.childCount; ++i) {
      visitor.visit(this.children[i]);
    }
    while (index < this.childCount) {
      WidgetDispatcher.dispatch(this.children[index], mode, list, visitor);
      ++index;
    }
  }
}

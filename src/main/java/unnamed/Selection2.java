/*
 * Declares the per-Request checks and result callbacks for a selection node, along with its root.
 */
package unnamed;

public interface Selection2 {
    boolean hasSelection();

    boolean canSelect(Request request);

    boolean canNotify(Request request);

    void onSucceeded(Request request);

    boolean canClear(Request request);

    void onFailed(Request request);

    Selection2 getRoot();
}

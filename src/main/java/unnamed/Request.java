/*
 * Contract for starting, clearing, recycling and querying a request's state.
 */
package unnamed;

public interface Request {

  void clear();

  void begin();

  void recycle();

  boolean isRunning();

  boolean isResourceSet();

  boolean isComplete();

  boolean isFailed();

  boolean isEquivalentTo(Request other);
}

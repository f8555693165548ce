/*
 * Immutable value that holds a list of log requests as one LogRequestBatch, with equality and
 * hashing based only on that list.
 */
package unnamed;

import java.util.List;

public final class BatchedLogRequest
    extends LogRequestBatch {

  public final List<LogRequestData> logRequests;

  public BatchedLogRequest(List<LogRequestData> logRequests) {
    this.logRequests = logRequests;
  }

  @Override
  public List<LogRequestData> getLogRequests() {
    return logRequests;
  }

  @Override
  public String toString() {
    return "BatchedLogRequest{"
        + "logRequests=" + logRequests
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality accepts any LogRequestBatch, not just this class, and compares only the lists that
    // getLogRequests returns.
    if (o instanceof LogRequestBatch) {
      LogRequestBatch that = (LogRequestBatch) o;
      return this.logRequests.equals(that.getLogRequests());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.logRequests.hashCode();
    return h$;
  }

}

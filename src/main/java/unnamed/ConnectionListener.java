/*
 * Declares callbacks for status, open and close events, plus observer registration and a connected
 * check.
 */
package unnamed;

public interface ConnectionListener {
 void onStatusChanged(final int status);

 void onOpened();

 void onClosed();

 void addObserver(final ProgressListener observer);

 boolean isConnected();

 void removeObserver(final RemoveContainerCallback observer);
}

package unnamed;

/**
 * Connection control plus observer registration. The status is passed as a raw int.
 */
public interface ConnectionListener {
 void notifyStatus(final int status);

 void connect();

 void disconnect();

 void addObserver(final ProgressListener observer);

 boolean isConnected();

 void removeObserver(final RemoveContainerCallback observer);
}

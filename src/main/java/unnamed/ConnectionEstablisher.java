package unnamed;

/**
 * Keeps the socket server connection up: connects, then sleeps until the connection drops, and
 * after a failed attempt waits the reconnect interval before trying again.
 */
public final class ConnectionEstablisher implements Runnable {

    private static final String TAG = "ConnectionEstablisher";
    private static final int CONNECTION_STATE_CONNECTED = 5;

    private final SocketServerConnection connection;
    private final SocketServerConfigSource serverConfigs;

    public final Signal disconnectSignal = new Signal();
    public volatile boolean running;
    public Thread thread;

    public ConnectionEstablisher(SocketServerConnection connection, SocketServerConfigSource serverConfigs) {
        this.connection = connection;
        this.serverConfigs = serverConfigs;
    }

    @Override
    public void run() {
        try {
            while (running) {
                disconnectSignal.reset();
                if (connection.connect() == CONNECTION_STATE_CONNECTED) {
                    disconnectSignal.await(0L);
                } else {
                    // A failed attempt has already signalled through disconnect; the wait
                    // below is the pause before the next attempt.
                    disconnectSignal.reset();
                    long interval = serverConfigs.getConfig().getSettings().getReconnectInterval();
                    MonitorLogger.console.info(TAG, "[run] reconnect in " + interval + " ms");
                    disconnectSignal.await(interval);
                }
            }
        } catch (InterruptedException e) {
            MonitorLogger.console.debug(TAG, "[run] InterruptedException");
        }
        running = false;
    }

    /**
     * Set by disconnect; wakes the establisher from its wait.
     */
    public static final class Signal {
        private boolean signalled;

        public synchronized void signal() {
            signalled = true;
            notifyAll();
        }

        public synchronized void reset() {
            signalled = false;
        }

        /**
         * Waits until signalled, at most timeoutMillis (0: without limit).
         */
        public synchronized void await(long timeoutMillis) throws InterruptedException {
            long end = System.currentTimeMillis() + timeoutMillis;
            while (!signalled) {
                if (timeoutMillis <= 0) {
                    wait();
                } else {
                    long left = end - System.currentTimeMillis();
                    if (left <= 0) {
                        return;
                    }
                    wait(left);
                }
            }
        }
    }
}

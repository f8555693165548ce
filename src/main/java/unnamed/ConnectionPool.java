/*
 * Keeps finished network connections for reuse and evicts them in the background. A cleanup task,
 * run on the shared executor, scans the deque under the pool's monitor. Connections whose
 * allocations are all gone count as idle, and the one idle longest is closed once it passes the
 * five-minute keep-alive or once more than five sit idle. Otherwise the task sleeps until the next
 * connection could expire, and it ends when the deque is empty. pruneAndGetAllocationCount feeds
 * that scan and reports leaked allocations.
 */
package unnamed;

import java.lang.ref.Reference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ConnectionPool {
    /**
     * Shared by all pools: no core threads, no thread cap and a hand-off queue, so each submitted
     * task starts or reuses a thread at once, and threads idle for 60 seconds end.
     */
    public static final ThreadPoolExecutor connectionExecutor;
    public final Runnable cleanupRunnable;
    public final ArrayDeque connections;
    /**
     * Cleared by the cleanup task just before it returns on an empty deque.
     */
    public boolean cleanupScheduled;
    public final long keepAliveNanos;
    public final int maxIdleConnections;
    public final RouteDatabase routeDatabase;

    static {
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Reading the field makes sure the utility class is initialized first.
        byte[] emptyBytes = CollectionUtil.EMPTY_BYTE_ARRAY;
        connectionExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, timeUnit, new SynchronousQueue(), new NamedThreadFactory("OkHttp ConnectionPool", true));
    }

    public ConnectionPool() {
        TimeUnit timeUnit = TimeUnit.MINUTES;
        this.cleanupRunnable = new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                while (true) {
                    ConnectionPool connectionPool = ConnectionPool.this;
                    long nanoTime = System.nanoTime();
                    long waitNanos;
                    RealConnection realConnection = null;
                    cleanup:
                    {
                        synchronized (connectionPool) {
                            long longestIdleNanos = Long.MIN_VALUE;
                            Iterator it = connectionPool.connections.iterator();
                            int idleCount = 0;
                            int inUseCount = 0;
                            while (it.hasNext()) {
                                RealConnection candidate = (RealConnection) it.next();
                                // A live allocation marks the connection in use; otherwise its
                                // idle time competes for eviction.
                                if (connectionPool.pruneAndGetAllocationCount(candidate, nanoTime) > 0) {
                                    inUseCount++;
                                } else {
                                    idleCount++;
                                    long idleNanos = nanoTime - candidate.idleAtNanos;
                                    if (idleNanos > longestIdleNanos) {
                                        realConnection = candidate;
                                        longestIdleNanos = idleNanos;
                                    }
                                }
                            }
                            waitNanos = connectionPool.keepAliveNanos;
                            // Nothing to evict yet. Reaching the eviction below needs at least one
                            // idle connection, so realConnection is always set there.
                            if (longestIdleNanos < waitNanos && idleCount <= connectionPool.maxIdleConnections) {
                                if (idleCount > 0) {
                                    // Sleep until the oldest idle connection expires: with a 300 s
                                    // keep-alive and 120 s of idle time, the wait is 180 s.
                                    waitNanos -= longestIdleNanos;
                                    break cleanup;
                                }
                                if (inUseCount > 0) {
                                    break cleanup;
                                }
                                connectionPool.cleanupScheduled = false;
                                waitNanos = -1L;
                                break cleanup;
                            }
                            connectionPool.connections.remove(realConnection);
                        }
                        // The socket is closed outside the lock, and a zero wait rescans at once
                        // for further connections to evict.
                        CollectionUtil.closeQuietly(realConnection.socket);
                        waitNanos = 0L;
                    }
                    if (waitNanos == -1L) {
                        return;
                    }
                    if (waitNanos > 0L) {
                        // Object.wait takes milliseconds plus a nanosecond remainder below one
                        // million, so 180,000,000,123 ns becomes 180,000 ms and 123 ns.
                        long waitMillis = waitNanos / 1000000L;
                        long remainingNanos = waitNanos - 1000000L * waitMillis;
                        synchronized (ConnectionPool.this) {
                            try {
                                // Waiting needs the monitor; a notify on the pool or an interrupt
                                // only brings the next rescan forward.
                                ConnectionPool.this.wait(waitMillis, (int) remainingNanos);
                            } catch (InterruptedException unused) {
                            }
                        }
                    }
                }
            }
        };
        this.connections = new ArrayDeque();
        this.routeDatabase = new RouteDatabase();
        this.maxIdleConnections = 5;
        // Five minutes, that is 300,000,000,000 ns.
        this.keepAliveNanos = timeUnit.toNanos(5L);
    }

    /**
     * Drops references whose referent has been cleared, logging each as a leak with its stored
     * call stack trace, and returns the count of live allocations.
     */
    public final int pruneAndGetAllocationCount(RealConnection realConnection, long now) {
        ArrayList allocations = realConnection.allocations;
        int index = 0;
        while (index < allocations.size()) {
            Reference reference = (Reference) allocations.get(index);
            if (reference.get() != null) {
                index++;
            } else {
                StreamAllocation.AllocationReference allocationReference = (StreamAllocation.AllocationReference) reference;
                String message = StringUtil.builderOf("A connection to ").append(realConnection.route.address.url)
                        .append(" was leaked. Did you forget to close a response body?").toString();
                PlatformLogger.current.logLeak(message, allocationReference.callStackTrace);
                // index stays put because the removal shifts the next entry into its slot.
                allocations.remove(index);
                realConnection.noNewExchanges = true;
                if (allocations.isEmpty()) {
                    // Backdating by the keep-alive makes the scan see exactly keepAliveNanos of
                    // idle time, which fails the under-keep-alive test, so the connection
                    // qualifies for eviction at once.
                    realConnection.idleAtNanos = now - this.keepAliveNanos;
                    return 0;
                }
            }
        }
        return allocations.size();
    }
}

/*
 * Contract for scheduling at a given long time and for stopping.
 */
package unnamed;

public interface Scheduler {

    void schedule(long time);

    void stop();
}

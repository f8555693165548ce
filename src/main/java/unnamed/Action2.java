/*
 * A callback with no arguments and no result; callers perform it by calling run.
 */
package unnamed;

public interface Action2 {
    void run();
}

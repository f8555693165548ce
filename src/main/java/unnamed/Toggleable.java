/*
 * Component with an enabled flag and separate start and stop calls.
 */
package unnamed;

public interface Toggleable {
    boolean isEnabled();

    void setEnabled(boolean enabled);

    void start();

    void stop();
}

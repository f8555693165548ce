/*
 * Single-method contract that supplies a Session through getSession.
 */
package unnamed;

public interface SessionHolder {
    Session getSession();
}

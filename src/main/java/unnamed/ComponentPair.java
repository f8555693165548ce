/*
 * Exposes a primary AssignableApplicatorResolver and a secondary AssignableMapper.
 */
package unnamed;

public interface ComponentPair {
    AssignableApplicatorResolver getPrimary();

    AssignableMapper getSecondary();
}

/*
 * Adds no members to NetworkConnectionManager; only its type sets implementations apart.
 */
package unnamed;

public interface DelegatingMarker extends NetworkConnectionManager {}

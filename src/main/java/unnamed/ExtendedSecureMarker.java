/*
 * Marker interface that inherits ApiResolutionResult and adds no members.
 */
package unnamed;

public interface ExtendedSecureMarker extends ApiResolutionResult {
}

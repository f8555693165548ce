/*
 * Marker interface that inherits PackageSupervisor and adds no members.
 */
package unnamed;

public interface ExtendedMarker extends PackageSupervisor {
}

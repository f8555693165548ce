/*
 * Marker interface that adds no members to AppStateSupervisor.
 */
package unnamed;

public interface ScopedHandle extends AppStateSupervisor {

}

/*
 * Supplies a GpsSupervisor through its single get method.
 */
package unnamed;

public interface GpsSupervisorProvider {
    GpsSupervisor get();
}

package unnamed;

/**
 * Adds no members of its own; it only gives OwnerPermissionSupervisor a distinct type.
 */
public interface DefaultPermissionSupervisor
extends OwnerPermissionSupervisor {
}

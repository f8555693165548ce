package unnamed;

/**
 * Adds no members of its own; it only gives AppPermissionSupervisorApi (the owner's permission API) a distinct type.
 */
public interface DefaultPermissionSupervisor
extends AppPermissionSupervisorApi {
}

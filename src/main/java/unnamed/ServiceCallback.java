package unnamed;

/**
 * Declares nothing beyond PackageSupervisor; it serves as a separate type name (the Knox supervisor).
 */
public interface ServiceCallback extends PackageSupervisor {}

package unnamed;

/**
 * Declares nothing beyond PackageSupervisor2; it serves as a separate type name.
 */
public interface ServiceCallback extends PackageSupervisor2 {}

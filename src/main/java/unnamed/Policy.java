package unnamed;

/** Supertype of DefaultPolicy; the copies call no members of it. */
public interface Policy {}

package unnamed;

/** Type of LegacyConstants' shared instance; the copies call no members of it. */
public interface LegacyService {}

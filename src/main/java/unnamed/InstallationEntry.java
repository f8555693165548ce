package unnamed;

/** The installation entry ResultHandler2 receives; the copies call no members of it. */
public interface InstallationEntry {}

package unnamed;

/** The session a SessionHolder exposes; the copies call no members of it. */
public interface Session {}

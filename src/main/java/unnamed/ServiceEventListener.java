package unnamed;

/** One of the four roles ServiceBundle joins; the copies call no members of it. */
public interface ServiceEventListener {}

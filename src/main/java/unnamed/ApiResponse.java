package unnamed;

/** What a ResponseResolver returns for an action; the copies call no members of it. */
public interface ApiResponse {}

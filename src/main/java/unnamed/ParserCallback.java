package unnamed;

/** ParserState's callback; the copies call no members of it. */
public interface ParserCallback {}

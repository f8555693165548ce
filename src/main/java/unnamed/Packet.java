package unnamed;

/** The input a Converter maps; the copies call no members of it. */
public interface Packet {}

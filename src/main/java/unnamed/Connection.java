package unnamed;

/** The element type BundleArrays converts; the copies call no members of it. */
public interface Connection {}

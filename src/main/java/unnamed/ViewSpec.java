package unnamed;

/** One side's spec of a ViewConfig; the copies call no members of it. */
public interface ViewSpec {}

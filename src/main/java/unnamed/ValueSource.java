package unnamed;

/** Supertype of SizedSource; the copies call no members of it. */
public interface ValueSource<T> {}

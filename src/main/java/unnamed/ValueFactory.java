package unnamed;

/** The factory an EntryRegistry.Entry pairs with its class; the copies call no members of it. */
public interface ValueFactory<T> {}

package unnamed;

/** Marker type of ConnectionSettings.Builder's outside constructor; nothing reads it. */
public final class BuilderAccess {}

package unnamed;

/** Holds the shared legacy instance. */
@Deprecated
public final class LegacyConstants {
  private LegacyConstants() {}

  /**
   * Null until some code assigns it; readers must handle null.
   */
  public static LegacyService sharedInstance;
}

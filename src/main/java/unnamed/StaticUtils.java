package unnamed;

/**
 * Holder that cannot be instantiated, with a private constructor and no members.
 */
public final class StaticUtils {
  private StaticUtils() {}

}

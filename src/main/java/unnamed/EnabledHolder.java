package unnamed;

/**
 * Holds a single flag that is set to true and cannot change.
 */
public final class EnabledHolder {
   public final boolean enabled = true;
}

/*
 * Holds a fixed table of twelve attribute ids for callers; the private constructor prevents
 * instances.
 */
package unnamed;

public final class ThemeAttributes {
    public static final int[] attributeIds = {16842948, 16842987, 16842993, 2130969005, 2130969006, 2130969007,
            2130969008, 2130969009, 2130969168, 2130969470, 2130969523, 2130969534};

    private ThemeAttributes() {
        // Do no implement.
    }
}

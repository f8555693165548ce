/*
 * Constant arrays of two and seven resource ids, held in a class that cannot be instantiated.
 */
package unnamed;

public final class StyleableIds {
    public static final int[] SECTION_IDS = {2130969157, 2130969551};
    public static final int[] ITEM_IDS = {16842931, 2130969169, 2130969170, 2130969171, 2130969220, 2130969230, 2130969231};

    private StyleableIds() {}
}

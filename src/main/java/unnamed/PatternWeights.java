/*
 * A static block fills WEIGHTS by splitting each PDF417Common.SYMBOL_TABLE entry into eight runs
 * of equal bits.
 */
package unnamed;

import com.google.zxing.pdf417.PDF417Common;

public final class PatternWeights {

    /**
     * Ширины восьми элементов каждого шаблона в долях от 17 модулей.
     */
    public static final float[][] WEIGHTS = new float[2787][8];

    private PatternWeights() {
    }

    static {
        for (int i = 0; i < 2787; i++) {
            int pattern = PDF417Common.SYMBOL_TABLE[i];
            int previousBit = pattern & 1;
            for (int j = 0; j < 8; j++) {
                float weight = 0.0F;
                int currentBit;
                // Counts one run of equal bits from the low end; because bits are consumed least
                // significant first, the last element is filled first.
                while ((currentBit = pattern & 1) == previousBit) {
                    weight += 1.0F;
                    pattern >>= 1;
                }
                // For example, a run of 3 bits becomes 3/17, about 0.176.
                WEIGHTS[i][8 - j - 1] = (weight / 17.0F);
                previousBit = currentBit;
            }
        }
    }
}

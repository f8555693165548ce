/*
 * Orders byte arrays by length, then by the first differing byte, through a shared stateless
 * INSTANCE.
 */
package unnamed;

import java.util.Comparator;

public final class ByteArrayComparator implements Comparator<byte[]> {
    public static final ByteArrayComparator INSTANCE;

    public ByteArrayComparator() {
    }

    @Override
    public int compare(final byte[] array, final byte[] array2) {
        int n = array.length;
        int n2 = array2.length;
        // Shorter arrays sort first; equal lengths compare by the first differing byte
        if (array.length == array2.length) {
            int n3 = 0;
            while (true) {
                // Reset on each pass so that fully equal arrays leave both at zero and compare as
                // 0.
                n = 0;
                n2 = 0;
                if (n3 >= array.length) {
                    break;
                }
                if (array[n3] != array2[n3]) {
                    // Bytes are signed, so 0xFF (-1) sorts before 0x01 because -1 - 1 = -2; a
                    // length difference returns its own gap, such as 3 - 5 = -2.
                    n = array[n3];
                    n2 = array2[n3];
                    break;
                }
                ++n3;
            }
        }
        return n - n2;
    }

    static {
        INSTANCE = new ByteArrayComparator();
    }
}

/*
 * Static helpers that compare, copy and hash byte arrays, accepting null input instead of
 * throwing.
 */
package unnamed;

/**
 * A utility class to work with arrays of primitive bytes
 */
public final class ByteArrayUtil
{
	private ByteArrayUtil() {}

    public static boolean arrayEquals (byte[] a, byte[] b)
    {
        // The same reference, including two nulls, counts as equal before any length check.
        if (a == b) return true;
        if (a == null || b == null) return false;
        if (a.length != b.length) return false;
        for (int i = 0; i != a.length; i ++)
            if (a[i] != b[i]) return false;
        return true;
    }

    public static byte[] arrayCopy (byte[] src)
    {
        if (src == null) return null;
        byte[] result = new byte[src.length];
        System.arraycopy (src, 0, result, 0, src.length);
        return result;
    }

    public static int arrayHash (byte[] a)
    {
        if (a == null) return 0;
        int i = a.length;
        // Seeding with length + 1 makes an empty array hash to 1, which keeps it distinct from the
        // 0 returned for null.
        int h = i + 1;
        while (--i >= 0)
            h = (h * 257) ^ a[i];
        return h;
    }
}

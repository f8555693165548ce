/*
 * Converts an array of Connection into an array of Bundle of the same length. A null input gives
 * null, and an empty input gives an empty Bundle array.
 */
package unnamed;

import android.os.Bundle;

public final class BundleArrays {
    private BundleArrays() {

    }

    public static final Object lock = new Object();


    public static Bundle[] toBundles(final Connection[] connections) {
        if (connections == null) {
            return null;
        }
        final Bundle[] bundles = new Bundle[connections.length];
        if (connections.length > 0) {
            final Connection connection = connections[0];

            new Bundle();

            // A non-empty array always ends in a NullPointerException.
            throw null;
        }
        return bundles;
    }
}

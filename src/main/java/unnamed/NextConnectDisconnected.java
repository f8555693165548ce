/*
 * Single shared Long PreferenceValue, built with the name NextConnectDisconnected and the value
 * 0L.
 */
package unnamed;

public final class NextConnectDisconnected extends PreferenceValue<Long> {

    private NextConnectDisconnected() {
        super("NextConnectDisconnected", 0L);
    }

    public static final NextConnectDisconnected instance = new NextConnectDisconnected();
}

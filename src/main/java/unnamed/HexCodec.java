package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * Convert binary data to and from Hex representation.
 */
public final class HexCodec {
    /*
     * set up data to use encoding/decoding table.
     */
    public static final HexEncoder encoder = new HexEncoder();

    /**
     * encode the input data producing a Hex encoded byte array.
     *
     * @return a byte array containing the Hex encoded data.
     */
    public static byte[] encode(byte[] data) {
        // A null input throws NullPointerException here, before any wrapping.
        int length = data.length;
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();

        try {
            for (int i = 0; i < length; i++) {
                // The mask keeps v in 0 to 255, so a negative byte never gives a negative table
                // index. For example, byte -1 becomes 255, which is written as table[15] and
                // table[15].
                int v = data[i] & 0xff;
                bOut.write(encoder.encodingTable[v >>> 4]);
                bOut.write(encoder.encodingTable[v & 0xf]);
            }
        } catch (Exception e) {
            throw new HexEncodingException(StringBuilderFactory.create("exception encoding Hex string: ")
                    .append(e.getMessage())
                    .toString(), e);
        }

        return bOut.toByteArray();
    }

    /**
     * decode the Hex encoded input data.
     *
     * @return a byte array representing the decoded data.
     */
    public static byte[] decode(String data) {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();

        try {
            // Any failure while decoding is rethrown as HexDecodingException, and the original
            // exception is kept as the cause.
            encoder.decodeTo(data, bOut);
        } catch (Exception e) {
            throw new HexDecodingException(StringBuilderFactory.create("exception decoding Hex string: ")
                    .append(e.getMessage())
                    .toString(), e);
        }

        return bOut.toByteArray();
    }
}

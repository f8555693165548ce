/*
 * Keeps raw bytes as a primitive ASN.1 value. TextCodec converts them to and from text, equality
 * and hashing go by array content, and encoding writes them under tag 19.
 */
package unnamed;

import java.io.IOException;

public final class BytesValue2 extends Asn1Value implements Encodable {
    public byte[] bytes;

    public BytesValue2(byte[] bytes) {
        this.bytes = bytes;
    }

    public BytesValue2(String text) {
        this.bytes = TextCodec.decode(text);
    }

    @Override
    public final boolean valueEquals(Asn1Value other) {
        // Compares contents rather than array identity, so two instances built from the same text
        // are equal.
        return other instanceof BytesValue2 ? ByteArrayUtil.arrayEquals(this.bytes, ((BytesValue2) other).bytes) : false;
    }

    @Override
    public final String asString() {
        return TextCodec.encode(this.bytes);
    }

    @Override
    public final int hashCode() {
        return ByteArrayUtil.arrayHash(this.bytes);
    }

    @Override
    public final String toString() {
        return this.asString();
    }

    @Override
    public final void encode(Asn1Output output) throws IOException {
        output.writeTagged(19, this.bytes);
    }

    @Override
    public final boolean isConstructed() {
        return false;
    }

    @Override
    public final int encodedLength() {
        // One tag byte, then the size of the length field, then the content. With 5 content bytes
        // and a 1-byte length field the result is 1 + 1 + 5 = 7.
        return 1 + DerLength.sizeOf(this.bytes.length) + this.bytes.length;
    }
}

/*
 * Wraps a byte array as an encodable primitive that also reads as a string. Equality and hashing
 * use the array contents, and writeTo passes the code 18 with the bytes.
 */
package unnamed;

import java.io.IOException;

public final class BytesValue
extends EncodablePrimitive
implements StringValue {
    /**
     * The constructor stores the caller's array as is, so later changes to it alter equality, hash
     * and encoded output.
     */
    public byte[] bytes;

    public BytesValue(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public final String asString() {
        return ByteStrings.fromBytes(this.bytes);
    }

    @Override
    public final boolean isEqualTo(EncodablePrimitive other) {
        if(!(other instanceof BytesValue)) {
            return false;
        }
        other = (BytesValue)other;
        return ByteArrayUtil.arrayEquals(this.bytes, ((BytesValue) other).bytes);
    }

    @Override
    public final void writeTo(EncodingOutputStream out) throws IOException {
        out.writeEncoded(18, this.bytes);
    }

    @Override
    public final int getEncodedSize() {
        // Encoded size is the length prefix plus one byte plus the payload; a 5-byte array gives
        // lengthSize(5) + 6.
        return LengthEncoding.lengthSize(this.bytes.length) + 1 + this.bytes.length;
    }

    @Override
    public final boolean isComposite() {
        return false;
    }

    @Override
    public final int hashCode() {
        return ByteArrayUtil.arrayHash(this.bytes);
    }

    @Override
    public final String toString() {
        return ByteStrings.fromBytes(this.bytes);
    }
}

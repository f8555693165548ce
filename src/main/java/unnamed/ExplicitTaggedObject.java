/*
 * Writes and sizes a BouncyCastle ASN.1 tagged object that wraps the value g under tag number e,
 * with the flag f choosing the layout; the one-argument constructor uses explicit tag 0. In
 * explicit form the writer emits the tag, the inner length and the inner encoding, and h always
 * returns true; otherwise the tag is followed by the inner object, and h follows the inner
 * encoding.
 */
package unnamed;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1TaggedObject;

public final class ExplicitTaggedObject extends ASN1TaggedObject {
    public ExplicitTaggedObject(Encodable obj) {
        super(true, 0, obj);
    }

    public ExplicitTaggedObject(boolean explicit, int tagNo, Encodable obj) {
        super(explicit, tagNo, obj);
    }

    @Override
    public final void e(EncodingWriter writer) throws IOException {
        EncodedPrimitive primitive = g.toASN1Primitive().toEncodingForm();
        if (this.f) {
            writer.writeTag(160, this.e);
            writer.writeLength(primitive.encodedLength());
            writer.writeObject(primitive);
            return;
        }
        writer.writeTag(primitive.isConstructed() ? 160 : 128, this.e);
        writer.writeImplicitObject(primitive);
    }

    @Override
    public final int f() throws IOException {
        EncodedPrimitive primitive = g.toASN1Primitive().toEncodingForm();
        int f = primitive.encodedLength();
        if (this.f) {
            return LengthUtil.calculateTagLength(this.e) + f + LengthUtil.calculateBodyLength(f);
        }
        // Implicit size is the inner encoding minus one byte plus this tag, so inner length 5 with
        // a one-byte tag gives 5.
        return (f - 1) + LengthUtil.calculateTagLength(this.e);
    }

    @Override
    public final boolean h() {
        if (f) {
            return true;
        }
        EncodedPrimitive primitive = g.toASN1Primitive().toEncodingForm();
        return primitive.isConstructed();
    }
}

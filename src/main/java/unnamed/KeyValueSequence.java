/*
 * Represents an ASN.1 pair of an object identifier and any encodable value. It can be built
 * directly, parsed from an ASN1Sequence, or obtained through fromObject. Encoding writes a DER
 * SEQUENCE with the key first and the value second, which is the order the sequence constructor
 * reads back.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

public final class KeyValueSequence
extends ASN1Object {
    public ASN1ObjectIdentifier key;
    public ASN1Encodable value;

    public KeyValueSequence(ASN1ObjectIdentifier key, ASN1Encodable asn1Encodable) {
        this.key = key;
        this.value = asn1Encodable;
    }

    /**
     * Element 0 must be an ASN1ObjectIdentifier and element 1 an ASN1Encodable, otherwise ClassCastException.
     * Any later elements are ignored.
     */
    public KeyValueSequence(ASN1Sequence asn1Sequence) {
        this.key = (ASN1ObjectIdentifier)asn1Sequence.getObjectAt(0);
        this.value = asn1Sequence.getObjectAt(1);
    }

    /**
     * Returns the same object if it is already a KeyValueSequence, and returns null for null.
     * Anything else goes through ASN1Sequence.getInstance and then the sequence constructor.
     */
    public static KeyValueSequence fromObject(Object object) {
        if (object instanceof KeyValueSequence) {
            return (KeyValueSequence)object;
        }
        if (object != null) {
            return new KeyValueSequence(ASN1Sequence.getInstance(object));
        }
        return null;
    }

    /**
     * The key is added before the value. This keeps the output readable by the sequence
     * constructor, which takes the key from element 0 and the value from element 1.
     */
    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector asn1Vector = new ASN1EncodableVector();
        asn1Vector.add(this.key);
        asn1Vector.add(this.value);
        return new DERSequence(asn1Vector);
    }
}

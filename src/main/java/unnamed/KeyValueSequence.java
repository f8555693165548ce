package unnamed;

public final class KeyValueSequence
extends Asn1Base {
    public ObjectId key;
    public Asn1Encodable value;

    public KeyValueSequence(ObjectId key, Asn1Encodable asn1Encodable) {
        this.key = key;
        this.value = asn1Encodable;
    }

    /**
     * Element 0 must be an ObjectId and element 1 an Asn1Encodable, otherwise ClassCastException.
     * Any later elements are ignored.
     */
    public KeyValueSequence(Asn1Sequence asn1Sequence) {
        this.key = (ObjectId)asn1Sequence.getObjectAt(0);
        this.value = (Asn1Encodable)asn1Sequence.getObjectAt(1);
    }

    /**
     * Returns an existing instance unchanged and maps null to null. Anything else is parsed as a
     * sequence.
     */
    public static KeyValueSequence fromObject(Object object) {
        if (object instanceof KeyValueSequence) {
            return (KeyValueSequence)object;
        }
        if (object != null) {
            return new KeyValueSequence(Asn1Sequence.getInstance(object));
        }
        return null;
    }

    @Override
    public Asn1Primitive toASN1Primitive() {
        // Writes the key, then the value, matching the order the sequence constructor reads them
        // back.
        Asn1Vector asn1Vector = new Asn1Vector();
        asn1Vector.add(this.key);
        asn1Vector.add(this.value);
        return new SequenceEncoding(asn1Vector);
    }
}

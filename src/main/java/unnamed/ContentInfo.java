package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.BERSequence;
import org.bouncycastle.asn1.BERTaggedObject;

import org.bouncycastle.asn1.ASN1TaggedObject;

/**
 * PKCS#7 ContentInfo object.
 * <pre>
 *   ContentInfo ::= SEQUENCE {
 *     contentType ContentType,
 *     content
 *     [0] EXPLICIT ANY DEFINED BY contentType OPTIONAL }
 *
 *   ContentType ::= OBJECT IDENTIFIER
 * </pre>
 */
public final class ContentInfo
    extends ASN1Object
    implements ASN1Encodable {
    public ASN1ObjectIdentifier contentType;
    public ASN1Encodable content;

	public ContentInfo(ASN1Sequence seq) {
		// Only one or two elements are valid: contentType, then the optional tagged content. A
		// three-element sequence throws "Bad sequence size: 3".
		if (seq.size() < 1 || seq.size() > 2) {
			throw new IllegalArgumentException(new StringBuilder("Bad sequence size: ")
					.append(seq.size()).toString());
		}

		contentType = (ASN1ObjectIdentifier) seq.getObjectAt(0);

		if (seq.size() > 1) {
			ASN1TaggedObject tagged = (ASN1TaggedObject) seq.getObjectAt(1);
			// The tagged element is rejected unless both checks pass. content stays null only when
			// the sequence has a single element.
			if (!tagged.isExplicit() || tagged.getTagNo() != 0)
				throw new IllegalArgumentException("Bad tag for 'content'");
			content = tagged.getExplicitBaseObject();
		}
	}

    /**
     * Creates a ContentInfo.
     *
     * @param contentType Its type.
     * @param content     Optional content.
     */
    public ContentInfo(
        ASN1ObjectIdentifier contentType,
        ASN1Encodable content) {
        this.contentType = contentType;
        this.content = content;
    }

	/**
	 * Returns a ContentInfo unchanged, returns null for null, and otherwise parses obj as a
	 * sequence.
	 */
	public static ContentInfo getInstance(Object obj) {
		if (obj instanceof ContentInfo)
			return (ContentInfo) obj;

		if (obj != null)
			return new ContentInfo(ASN1Sequence.getInstance(obj));

		return null;
	}

    /**
     * Produce an object suitable for an ASN1OutputStream.
     * <pre>
     *   ContentInfo ::= SEQUENCE {
     *     contentType ContentType,
     *     content
     *     [0] EXPLICIT ANY DEFINED BY contentType OPTIONAL }
     * </pre>
     */
    @Override
    public final ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();

        v.add(contentType);

        // Null content is left out, giving a one-element sequence that the parsing constructor
        // accepts.
        if (content != null) {
            v.add(new BERTaggedObject(0, content));
        }
        return new BERSequence(v);
    }
}

/*
 * Wraps an octet input stream as an ASN.1 octet string and exposes either the raw stream or its
 * bytes as a primitive.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class StreamEncodable implements OctetStringParser {
    public OctetInputStream source;
    public StreamEncodable(OctetInputStream octetInputStream) {
        this.source = octetInputStream;
    }

    @Override
    public final InputStream getInputStream() {
        // Returns the held stream object itself, not a copy.
        return this.source;
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        try {
            return new OctetStringPrimitive(this.source.toByteArray());
        } catch (IOException e) {
            // Unlike readPrimitive, this wraps the IOException in Asn1ParsingException and keeps
            // the original as its cause.
            throw new Asn1ParsingException(StringBuilderFactory.newBuilder("IOException converting stream to byte array: ").append(e.getMessage()).toString(), e);
        }
    }

    @Override
    public final Asn1Primitive readPrimitive() throws IOException {
        return new OctetStringPrimitive(this.source.toByteArray());
    }
}

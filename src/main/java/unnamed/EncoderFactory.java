/*
 * Creates encoded markers only for encodings in its configured set; every marker it makes shares
 * the same options and callbacks.
 */
package unnamed;

import java.util.Set;

public final class EncoderFactory implements MarkerFactory {
    public final Set<Encoding> supportedEncodings;
    public final EncoderOptions options;
    public final EncoderCallbacks callbacks;
    public EncoderFactory(Set<Encoding> set, EncoderOptions encoderOptions, EncoderCallbacks encoderCallbacks) {
        this.supportedEncodings = set;
        this.options = encoderOptions;
        this.callbacks = encoderCallbacks;
    }

    @Override // unnamed.MarkerFactory
    public final Marker createEncoder(Encoding encoding, KeyValueMapper adapterSupplier) {
        // Membership uses the set's own equality: for a set holding only X, a request for Y throws
        // IllegalArgumentException with a message listing the supported set.
        if (this.supportedEncodings.contains(encoding)) {
            return new EncodedMarker<>(this.options, encoding, adapterSupplier, this.callbacks);
        }
        throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.", encoding, this.supportedEncodings));
    }
}

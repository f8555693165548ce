/*
 * Adapts an EncodableSource into an EncodableValue and encodes again on every call, with no
 * caching.
 */
package unnamed;

import java.io.IOException;

public final class EncodableWrapper implements EncodableValue {
    public EncodableSource delegate;

    public EncodableWrapper(EncodableSource source) {
        this.delegate = source;
    }

    @Override
    public final PrimitiveValue toPrimitive() throws IOException {
        return new PrimitiveAdapter(this.delegate.encode());
    }

    @Override
    public final PrimitiveValue toASN1Primitive() {
        try {
            return toPrimitive();
        } catch (IOException e) {
            // Turns the checked failure into an unchecked one; only the message is kept, not the
            // original exception as its cause.
            throw new IllegalStateException(e.getMessage());
        }
    }
}

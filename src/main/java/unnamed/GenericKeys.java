package unnamed;

import java.security.Key;

import javax.crypto.spec.SecretKeySpec;

public final class GenericKeys {
    public static Key toKey(GenericKeyWrapper key) {
        // A ready Key is returned as is, and raw bytes are wrapped in a SecretKeySpec. Any other
        // value, null included, throws.
        if (key.value instanceof Key) {
            return (Key) key.value;
        } else if (key.value instanceof byte[]) {
            return new SecretKeySpec((byte[]) key.value, "ENC");
        } else {
            throw new IllegalArgumentException("unknown generic key type");
        }
    }
}

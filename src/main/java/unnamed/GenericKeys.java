/*
 * Converts a Bouncy Castle GenericKey to a JCA Key: a Key representation is returned as it is, raw
 * bytes are wrapped in a SecretKeySpec named "ENC", and any other representation is rejected.
 */
package unnamed;

import org.bouncycastle.operator.GenericKey;

import java.security.Key;

import javax.crypto.spec.SecretKeySpec;

public final class GenericKeys {
    public static Key toKey(GenericKey key) {
        if (key.getRepresentation() instanceof Key) {
            return (Key) key.getRepresentation();
        } else if (key.getRepresentation() instanceof byte[]) {
            return new SecretKeySpec((byte[]) key.getRepresentation(), "ENC");
        } else {
            throw new IllegalArgumentException("unknown generic key type");
        }
    }
}

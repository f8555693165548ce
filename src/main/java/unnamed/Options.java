package unnamed;

import java.security.MessageDigest;

/**
 * A map of {@link CacheOption} to values. Every entry contributes to the digest built in
 * {@link #updateDigest(MessageDigest)}.
 */
public final class Options implements CacheKey {
    public final HashCachingArrayMap values = new HashCachingArrayMap<>();

    public final <T> T get(CacheOption<T> option) {
        // containsKey separates a stored null from an absent option. A stored null is returned as
        // null, and only an absent option falls back to defaultValue.
        return (this.values.containsKey(option)) ? (T) this.values.getOrDefault(option, null) : option.defaultValue;
    }

    @Override
    public final String toString() {
        return "Options{values=" + this.values + '}';
    }

    /**
     * Adds all options from other, overwriting existing values.
     * @param options the options to merge into this options object
     */
    public final void putAll(Options options) {
        // For keys present in both, the values from options replace this object's values.
        this.values.addAll(options.values);
    }

    @Override
    public final boolean equals(Object o) {
        // Equality and hashCode depend only on the stored values.
        if (o instanceof Options) {
            final Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return values.hashCode();
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        // Each entry feeds the digest in index order. Changing the key, value or order changes the
        // digest.
        for (int i = 0; i < values.size; i++) {
            final CacheOption<Object> key = (CacheOption<Object>) values.keyAt(i);
            Object value = values.valueAt(i);

            final CacheOption.KeyUpdater callback = key.keyUpdater;
            // The key bytes are computed once and cached on the option.
            if (key.keyBytes == null) {
                // The bytes are computed once and stored on the option, so later calls reuse them.
                key.keyBytes = key.key.getBytes(CHARSET);
            }
            callback.update(key.keyBytes, value, messageDigest);
        }
    }
}

/*
 * Holds the state for caching Glide load paths: a placeholder path, one atomically swappable key
 * slot, and a map from a class-combination key to its load path. The class has no methods, so code
 * elsewhere reads and writes these fields.
 */
package unnamed;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class CodecRegistry {
    /**
     * The placeholder is typed on Object throughout. Its single DecodePath has an empty decoder
     * list and a UnitTranscoder, and its remaining arguments are null.
     */
    public static final LoadPath<?, ?, ?> EMPTY_DECODER = new LoadPath(
            Object.class,
            Object.class,
            Object.class,
            Collections.singletonList(
                    new DecodePath(
                            Object.class,
                            Object.class,
                            Object.class,
                            Collections.emptyList(),
                            new UnitTranscoder(),
                            null)),
            null);
    public final AtomicReference<MultiClassKey> lastKey = new AtomicReference<>();
    /**
     * The map is keyed by MultiClassKey, so the same combination of classes finds the same load
     * path.
     */
    public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> decoderCache = new ArrayMap<>();
}

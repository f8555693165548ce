package unnamed;

import androidx.core.util.Pair;

/**
 * Builds a Pair that has the same first and second as the given one.
 */
public final class GbCopy extends Pair<Object, Object> {
    public GbCopy(Pair<?, ?> gbBase) {
        super(gbBase.first, gbBase.second);
    }
}

package unnamed;

/**
 * Builds a GbBase that has the same first and second as the given one.
 */
public final class GbCopy extends GbBase {
    public GbCopy(GbBase gbBase) {
        super(gbBase.first, gbBase.second);
    }
}

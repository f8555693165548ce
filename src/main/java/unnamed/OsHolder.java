/*
 * Immutable holder for one Defaults value fixed at construction.
 */
package unnamed;

public final class OsHolder {
    public final Defaults os;

    public OsHolder(Defaults os) {
        this.os = os;
    }
}

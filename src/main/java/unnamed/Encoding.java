/*
 * Value type for an encoding name, equal to another Encoding exactly when the names are equal.
 */
package unnamed;

public final class Encoding {
    public final String name;

    public Encoding(String name) {
        this.name = name;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Encoding)) {
            return false;
        }
        return this.name.equals(((Encoding) object).name);
    }

    @Override
    public final int hashCode() {
        // The hash depends only on name, so equal instances hash alike; a null name fails here
        // with NullPointerException.
        return this.name.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return "Encoding{name=\"" + this.name + "\"}";
    }
}

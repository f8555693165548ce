/*
 * Immutable integer rectangle with value-based equality; two Rect2 are equal when all four edges
 * match.
 */
package unnamed;

public final class Rect2 {
    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[(");
        sb.append(this.left);
        sb.append("; ");
        sb.append(this.top);
        sb.append(") - (");
        sb.append(this.right);
        sb.append("; ");
        sb.append(this.bottom);
        sb.append(")]");
        return sb.toString();
    }

    public Rect2(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Rect2)) {
            return false;
        }
        Rect2 rect2 = (Rect2) obj;
        return this.left == rect2.left && this.top == rect2.top && this.right == rect2.right && this.bottom == rect2.bottom;
    }

    @Override
    public int hashCode() {
        // Folds the edges with multiplier 31 in the order left, top, right, bottom; for 1, 2, 3, 4
        // that is ((1*31+2)*31+3)*31+4 = 31810. Overflow wraps silently.
        return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
    }
}

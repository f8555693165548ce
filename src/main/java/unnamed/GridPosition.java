/*
 * Stores a cell's row, column, block start and block size, and derives a cached index from the
 * last two.
 */
package unnamed;

public final class GridPosition {
    public final int row;
    public final int column;
    public final int blockStart;
    public final int blockSize;

    public int cachedIndex = -1;

    public GridPosition(int row, int column, int blockStart, int blockSize) {
        this.row = row;
        this.column = column;
        this.blockStart = blockStart;
        this.blockSize = blockSize;
    }

    public final boolean isValid() {
        // A value of -1 means computeIndex has not run yet. After it runs, the check passes only
        // when blockStart is 0, 3 or 6.
        return cachedIndex != -1 && blockStart == (cachedIndex % 3) * 3;
    }

    // Combines blockSize / 30 and blockStart / 3 into a single index.
    public final void computeIndex() {
        // Example: blockSize 65 and blockStart 6 give 65/30=2, times 3 is 6, plus 6/3=2, for an
        // index of 8. Then 8%3*3=6 matches blockStart, and toString gives "8|65".
        int previousRowSpan = ((blockSize / 30) * 3);
        cachedIndex = previousRowSpan + (blockStart / 3);
    }

    @Override
    public final String toString() {
        return cachedIndex + "|" + blockSize;
    }
}

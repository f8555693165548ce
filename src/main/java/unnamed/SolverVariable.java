/*
 * Holds one variable's solver state: id, type, strength, computed value and a growable,
 * duplicate-free list of EquationRow objects. Rows are added and removed by identity, and reset()
 * clears the variable for reuse. updateFromRow and removeFromRows pass the variable or a row to
 * every listed EquationRow, then empty the list. Variables order by id.
 */
package unnamed;

import java.util.Arrays;

public final class SolverVariable implements Comparable {
    public float computedValue;
    public int definitionId;
    public int id;
    public boolean inGoal;
    public boolean isFinalValue;
    public float[] mGoalStrengthVector;
    public EquationRow[] mPivotEquations;
    public float[] mStrengthVector;
    public int pivotEquationsSize;
    public int strength;
    public int type;
    public int usageInRowCount;

    public SolverVariable(int type) {
        this.id = -1;
        this.definitionId = -1;
        this.strength = 0;
        this.isFinalValue = false;
        // New instances start with 9-slot strength vectors and room for 16 rows.
        this.mStrengthVector = new float[9];
        this.mGoalStrengthVector = new float[9];
        this.mPivotEquations = new EquationRow[16];
        this.pivotEquationsSize = 0;
        this.usageInRowCount = 0;
        this.type = type;
    }

    /**
     * Identity duplicates are ignored; a full array doubles first, so a 17th row grows 16 slots to
     * 32 and sets pivotEquationsSize to 17.
     */
    public final void addRow(EquationRow row) {
        int i = 0;
        while (true) {
            int i2 = this.pivotEquationsSize;
            if (i < i2) {
                if (this.mPivotEquations[i] == row) {
                    return;
                } else {
                    i++;
                }
            } else {
                EquationRow[] rows = this.mPivotEquations;
                if (i2 >= rows.length) {
                    this.mPivotEquations = Arrays.copyOf(rows, rows.length * 2);
                }
                EquationRow[] grownRows = this.mPivotEquations;
                int i3 = this.pivotEquationsSize;
                grownRows[i3] = row;
                this.pivotEquationsSize = i3 + 1;
                return;
            }
        }
    }

    public final void removeRow(EquationRow row) {
        int i = this.pivotEquationsSize;
        for (int i2 = 0; i2 < i; i2++) {
            if (this.mPivotEquations[i2] == row) {
                // Later entries shift left one place to keep the list contiguous; a row not in the
                // list changes nothing.
                for (int i3 = i2; i3 < i - 1; i3++) {
                    EquationRow[] rows = this.mPivotEquations;
                    rows[i3] = rows[i3 + 1];
                }
                this.pivotEquationsSize--;
                return;
            }
        }
    }

    public final void reset() {
        this.type = 5;
        this.strength = 0;
        this.id = -1;
        this.definitionId = -1;
        this.computedValue = 0.0f;
        this.isFinalValue = false;
        int i = this.pivotEquationsSize;
        for (int i2 = 0; i2 < i; i2++) {
            this.mPivotEquations[i2] = null;
        }
        this.pivotEquationsSize = 0;
        this.usageInRowCount = 0;
        this.inGoal = false;
        // Only the goal strengths are zeroed; mStrengthVector keeps its values.
        Arrays.fill(this.mGoalStrengthVector, 0.0f);
    }

    @Override
    public String toString() {
        return "" + this.id;
    }

    @Override
    public final int compareTo(Object other) {
        // Subtracts ids, so id 3 sorts before id 7 because 3 - 7 = -4.
        return this.id - ((SolverVariable) other).id;
    }

    public final void updateFromRow(ConstraintSystem system, float value) {
        this.computedValue = value;
        this.isFinalValue = true;
        // The count is read once, so the loop visits exactly the rows listed on entry, after the
        // final value is recorded.
        int i = this.pivotEquationsSize;
        this.definitionId = -1;
        for (int i2 = 0; i2 < i; i2++) {
            this.mPivotEquations[i2].substituteVariable(system, this, false);
        }
        this.pivotEquationsSize = 0;
    }

    public final void removeFromRows(ConstraintSystem system, EquationRow row) {
        int i = this.pivotEquationsSize;
        for (int i2 = 0; i2 < i; i2++) {
            this.mPivotEquations[i2].substituteRow(system, row, false);
        }
        this.pivotEquationsSize = 0;
    }
}

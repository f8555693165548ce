/*
 * Holds one sparse row of a linear system as variable-coefficient entries kept in three parallel
 * arrays (variables, values, nextIndices) that form a singly linked list starting at head, with -1
 * ending the chain. Every walk starts at head and also stops after size steps. add merges a
 * coefficient into an entry and unlinks the entry when the sum falls within 0.001 of zero, put
 * overwrites, remove unlinks and marks the slot -1 for reuse, and substitute rewrites one variable
 * as another row's terms. Each link or unlink updates the variable's dependentCount and its
 * registration with system.
 */
package unnamed;

import java.util.Arrays;

public final class ArrayLinkedRow implements LinearRow.Variables {
    /**
     * Number of linked entries; every traversal also stops after this many steps, whatever
     * nextIndices holds beyond the last entry.
     */
    public int size = 0;
    /**
     * Capacity of the three arrays; it doubles whenever an insert finds no free slot.
     */
    public int tableSize = 8;
    /**
     * Array slot of the first entry in list order, or -1 when the row is empty.
     */
    public int head = -1;
    /**
     * While the arrays fill in sequence this is the highest slot handed out so far; once full is
     * set, unlinking moves it to the freed slot, which the next insert reuses if its variables
     * entry is -1.
     */
    public int tail = -1;
    /**
     * For each slot, the slot of the next entry in list order, or -1 after the last entry.
     */
    public int[] nextIndices;
    /**
     * Set once tail reaches the array end; after that, free slots are found through tail or by
     * scanning variables for -1.
     */
    public boolean full = false;
    /**
     * Variable id per slot, also used as the index into constraintTable.slots; remove writes -1
     * here to mark a slot reusable.
     */
    public int[] variables;
    /**
     * Coefficient per slot, aligned index for index with variables.
     */
    public float[] values;
    /**
     * Looked up by variable id to turn stored ids back into SolverVariable objects.
     */
    public final VariablePool constraintTable;
    /**
     * The owning row, passed to addRow and removeRow so that each variable tracks the rows that
     * reference it.
     */
    public final LinearRow system;

    @Override
    public final String toString() {
        // Appends one " -> value : variable" segment per entry in list order; an empty row gives
        // an empty string.
        String ret = "";
        int index = this.head;
        int counter = 0;
        while (index != -1 && counter < this.size) {
            ret += " -> ";
            ret += this.values[index] + " : ";
            ret += constraintTable.slots[this.variables[index]];
            index = this.nextIndices[index];
            counter++;
        }
        return ret;
    }

    public ArrayLinkedRow(LinearRow system, VariablePool constraintTable) {
        // All three arrays start at the initial capacity of 8 slots.
        variables = new int[tableSize];
        nextIndices = new int[tableSize];
        values = new float[tableSize];
        this.system = system;
        this.constraintTable = constraintTable;
    }

    @Override
    public final float getValueAt(int variableIndex) {
        // variableIndex is a position in list order, not a slot or a variable id; a position at or
        // past size returns 0.
        int index = this.head;
        int counter = 0;
        while (index != -1 && counter < this.size) {
            if (counter == variableIndex) {
                return this.values[index];
            }
            index = this.nextIndices[index];
            counter++;
        }
        return 0;
    }

    @Override
    public final float getValue(SolverVariable variable) {
        // Linear search by variable id; a variable not in the row reads as coefficient 0, which
        // substitute depends on.
        int index = this.head;
        int counter = 0;
        while (index != -1 && counter < this.size) {
            if (this.variables[index] == variable.id) {
                return this.values[index];
            }
            index = this.nextIndices[index];
            counter++;
        }
        return 0;
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final SolverVariable getVariable(int variableIndex) {
        // Same positional walk as getValueAt but returns null outside the row; substitute pairs it
        // with getSize to visit every entry.
        int index = this.head;
        int counter = 0;
        while (index != -1 && counter < this.size) {
            if (counter == variableIndex) {
                return this.constraintTable.slots[this.variables[index]];
            }
            index = this.nextIndices[index];
            counter++;
        }
        return null;
    }

    @Override
    public final void invert() {
        // Negates every coefficient in place; links, slots and counts are left untouched.
        int index = this.head;
        int counter = 0;
        while (index != -1 && counter < this.size) {
            this.values[index] *= -1;
            index = this.nextIndices[index];
            counter++;
        }
    }

    @Override
    public final boolean contains(SolverVariable variable) {
        int index = this.head;
        if (index == -1) return false;
        int counter = 0;
        while (index != -1 && counter < this.size) {
            if (this.variables[index] == variable.id) {
                return true;
            }
            index = this.nextIndices[index];
            counter++;
        }
        return false;
    }

    @Override
    public final void add(SolverVariable variable, float value, boolean incrementQueryCount) {
        // Coefficients within 0.001 of zero count as zero and are never stored, so add(x, 0.0005f)
        // leaves the row unchanged.
        if (value > -0.001f && value < 0.001f) {
            return;
        }
        int index = this.head;
        // Empty row: the entry goes into slot 0 and becomes the whole list.
        if (index == -1) {
            this.head = 0;
            this.values[this.head] = value;
            this.variables[this.head] = variable.id;
            this.nextIndices[this.head] = -1;
            variable.dependentCount++;
            variable.addRow(system);
            this.size++;
            if (!this.full) {
                this.tail++;
                if (this.tail >= this.variables.length) {
                    this.full = true;
                    this.tail = this.variables.length - 1;
                }
            }
            return;
        }

        int counter = 0;
        int previousIndex = -1;

        // previousIndex tracks the last entry with a smaller id, so when ids are in ascending
        // order it is both the predecessor used for unlinking and the insertion point for a new
        // id.
        while (index != -1 && counter < this.size) {
            if (this.variables[index] == variable.id) {
                // Merges into the existing coefficient; a sum that cancels, such as 2.0 + -1.9995
                // = 0.0005, is snapped to 0 and the entry is unlinked.
                float newValue = this.values[index] + value;
                if (newValue > -0.001f && newValue < 0.001f) {
                    newValue = 0;
                }
                this.values[index] = newValue;
                if (newValue == 0) {
                    if (index == this.head) {
                        this.head = this.nextIndices[index];
                    } else {
                        this.nextIndices[previousIndex] = this.nextIndices[index];

                    }
                    // removeRow runs only when incrementQueryCount is true, while dependentCount
                    // is decremented in either case.
                    if (incrementQueryCount) {
                        variable.removeRow(system);
                    }
                    if (this.full) {
                        this.tail = index;
                    }
                    variable.dependentCount--;
                    this.size--;
                }
                return;
            }
            if (this.variables[index] < variable.id) {
                previousIndex = index;
            }
            index = this.nextIndices[index];
            counter++;
        }

        // Picks a slot for the new entry: the one after tail while filling in sequence; once full,
        // the tail slot if remove marked it -1, and otherwise a scan for any -1 slot when size
        // shows there is room.
        int firstAvailableIndex = this.tail + 1;
        if (this.full) {
            if (this.variables[tail] != -1) {
                firstAvailableIndex = this.variables.length;
            } else {
                firstAvailableIndex = this.tail;
            }
        } else firstAvailableIndex = this.tail + 1;

        if (firstAvailableIndex >= this.variables.length && this.size < this.variables.length) {
            for (int i = 0; i < this.variables.length; i++) {
                if (this.variables[i] == -1) {
                    firstAvailableIndex = i;
                    break;
                }
            }
        }

        // No free slot was found, so capacity doubles and the entry takes the first new slot; for
        // example, 8 used slots grow to 16, the entry lands in slot 8, and tail becomes 7 and then
        // 8.
        if (firstAvailableIndex >= this.variables.length) {
            firstAvailableIndex = this.variables.length;
            this.tableSize *= 2;
            this.full = false;
            this.tail = firstAvailableIndex - 1;
            this.values = Arrays.copyOf(this.values, this.tableSize);
            this.variables = Arrays.copyOf(this.variables, this.tableSize);
            this.nextIndices = Arrays.copyOf(this.nextIndices, this.tableSize);
        }

        this.variables[firstAvailableIndex] = variable.id;
        this.values[firstAvailableIndex] = value;
        // Splices the new slot in after previousIndex, or in front of head when no entry has a
        // smaller id.
        if (previousIndex != -1) {
            this.nextIndices[firstAvailableIndex] = this.nextIndices[previousIndex];
            this.nextIndices[previousIndex] = firstAvailableIndex;
        } else {
            this.nextIndices[firstAvailableIndex] = this.head;
            this.head = firstAvailableIndex;
        }
        // Each newly linked entry registers the row with its variable and raises that variable's
        // dependentCount.
        variable.dependentCount++;
        variable.addRow(system);
        this.size++;
        if (!this.full) {
            this.tail++;
        }
        if (this.tail >= this.variables.length) {
            this.full = true;
            this.tail = this.variables.length - 1;
        }
    }

    @Override
    public final float substitute(LinearRow equation, boolean incrementQueryCount) {
        // Replaces equation.variable with the equation's terms scaled by its coefficient here: if
        // x has 2 and the equation holds y 3 and z -1, the row gains y 6 and z -2, merged through
        // add. Returns that coefficient, or 0 when x is absent, in which case the threshold drops
        // every scaled add.
        float amount = getValue(equation.variable);
        remove(equation.variable, incrementQueryCount);
        LinearRow.Variables equationVariables = equation.variables;
        int eqVariablesSize = equationVariables.getSize();
        for (int i = 0; i < eqVariablesSize; i++) {
            SolverVariable variable = equationVariables.getVariable(i);
            float localValue = equationVariables.getValue(variable);
            add(variable, localValue * amount, incrementQueryCount);
        }
        return amount;
    }

    @Override
    public final float remove(SolverVariable variable, boolean incrementQueryCount) {
        // Returns the removed coefficient, or 0 when the variable is not in the row.
        int index = this.head;
        if (index == -1) return 0;
        int counter = 0;
        int previousIndex = -1;

        while (index != -1 && counter < this.size) {
            if (this.variables[index] == variable.id) {
                if (index == this.head) {
                    this.head = this.nextIndices[index];
                } else {
                    this.nextIndices[previousIndex] = this.nextIndices[index];
                }
                if (incrementQueryCount) {
                    variable.removeRow(system);
                }
                variable.dependentCount--;
                this.size--;
                this.variables[index] = -1;
                if (this.full) {
                    this.tail = index;
                }
                return this.values[index];
            }
            // Unlike add, this previousIndex follows every step, so it is always the immediate
            // predecessor.
            previousIndex = index;
            index = this.nextIndices[index];
            counter++;
        }

        return 0;
    }

    @Override
    public final void divideAll(float divisor) {
        // Divides every coefficient in place; under float rules a divisor of 0 gives infinite or
        // NaN coefficients.
        int index = this.head;
        int counter = 0;
        while (index != -1 && counter < this.size) {
            this.values[index] /= divisor;
            index = this.nextIndices[index];
            counter++;
        }
    }

    @Override
    public final void put(SolverVariable variable, float value) {
        // Only an exact zero removes the entry (removeRow included); unlike add, small nonzero
        // values are stored as given.
        if (value == 0) {
            remove(variable, true);
            return;
        }
        int index = this.head;
        if (index == -1) {
            this.head = 0;
            this.values[this.head] = value;
            this.variables[this.head] = variable.id;
            this.nextIndices[this.head] = -1;
            variable.dependentCount++;
            variable.addRow(system);
            this.size++;
            if (!this.full) {
                this.tail++;
                if (this.tail >= this.variables.length) {
                    this.full = true;
                    this.tail = this.variables.length - 1;
                }
            }
            return;
        }

        int counter = 0;
        int previousIndex = -1;
        while (index != -1 && counter < this.size) {
            // Existing entry: the coefficient is overwritten and no counts or registrations
            // change.
            if (this.variables[index] == variable.id) {
                this.values[index] = value;
                return;
            }
            if (this.variables[index] < variable.id) previousIndex = index;
            index = this.nextIndices[index];
            counter++;
        }

        int firstAvailableIndex = this.tail + 1;
        if (this.full) {
            if (this.variables[tail] != -1) {
                firstAvailableIndex = this.variables.length;
            } else {
                firstAvailableIndex = this.tail;
            }
        } else firstAvailableIndex = this.tail + 1;

        if (firstAvailableIndex >= this.variables.length && this.size < this.variables.length) {
            for (int i = 0; i < this.variables.length; i++) {
                if (this.variables[i] == -1) {
                    firstAvailableIndex = i;
                    break;
                }
            }
        }

        if (firstAvailableIndex >= this.variables.length) {
            firstAvailableIndex = this.variables.length;
            this.tableSize *= 2;
            this.full = false;
            this.tail = firstAvailableIndex - 1;
            this.values = Arrays.copyOf(this.values, this.tableSize);
            this.variables = Arrays.copyOf(this.variables, this.tableSize);
            this.nextIndices = Arrays.copyOf(this.nextIndices, this.tableSize);
        }

        this.variables[firstAvailableIndex] = variable.id;
        this.values[firstAvailableIndex] = value;
        if (previousIndex != -1) {
            this.nextIndices[firstAvailableIndex] = this.nextIndices[previousIndex];
            this.nextIndices[previousIndex] = firstAvailableIndex;
        } else {
            this.nextIndices[firstAvailableIndex] = this.head;
            this.head = firstAvailableIndex;
        }
        variable.dependentCount++;
        variable.addRow(system);
        this.size++;
        if (!this.full) {
            this.tail++;
        }
        // Marks the arrays full as soon as every slot holds an entry, so the next insert takes the
        // full-case slot search.
        if (this.size >= this.variables.length) {
            this.full = true;

        }
        if (this.tail >= this.variables.length) {
            this.full = true;
            this.tail = this.variables.length - 1;
        }
    }

    @Override
    public final void clear() {
        // Unregisters the row from each referenced variable, then resets head, tail, full and size
        // so filling restarts at slot 0; the arrays keep their grown capacity and old contents,
        // which later writes overwrite.
        int index = this.head;
        int counter = 0;
        while (index != -1 && counter < this.size) {
            SolverVariable variable = this.constraintTable.slots[this.variables[index]];
            if (variable != null) {
                variable.removeRow(system);
            }
            index = this.nextIndices[index];
            counter++;
        }
        this.head = -1;
        this.tail = -1;
        this.full = false;
        this.size = 0;
    }
}

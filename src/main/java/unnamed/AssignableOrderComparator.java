/*
 * Orders Assignable items by ascending getOrderIndex. Kotlin compareValues does the comparison.
 * Each argument is cast to Assignable, so any other type throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import ru.nortezo.mcc.assignables.model.entity.Assignable;

public final class AssignableOrderComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return ComparisonsKt.compareValues(((Assignable)t).getOrderIndex(), ((Assignable)t2).getOrderIndex());
    }
}

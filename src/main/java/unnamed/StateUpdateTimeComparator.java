/*
 * Orders UserManagedAppItem entries by state update time, newest first, because t2's time is
 * compared against t's.
 */
package unnamed;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class StateUpdateTimeComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        // Example: t=100 and t2=200 give compareValues(200,100) > 0, so t sorts after t2.
        Long l = ((UserManagedAppItem)t2).getState().getStateUpdateTime();
        return ComparisonsKt.compareValues(l, (Long)((UserManagedAppItem)t).getState().getStateUpdateTime());
    }
}

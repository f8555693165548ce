/*
 * Orders two MonitorEvent values by subtracting what timeProvider.lastUpdateTime.map returns for
 * each.
 */
package unnamed

internal class ActionComparator(
    private val timeProvider: LifecycleActionQueue
) : Comparator<MonitorEvent> {

    override fun compare(action1: MonitorEvent, action2: MonitorEvent): Int {
        return timeProvider.lastUpdateTime.map(action1) -
                timeProvider.lastUpdateTime.map(action2)
    }

}

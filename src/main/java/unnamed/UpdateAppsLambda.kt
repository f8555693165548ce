/*
 * Reducer that replaces only the applications list of a view state and keeps every other field
 * from the previous state.
 */
package unnamed

internal class UpdateAppsLambda(private val items: List<ListItem2>) :
    (MultiAppKioskViewState) -> MultiAppKioskViewState {
    override fun invoke(previous: MultiAppKioskViewState): MultiAppKioskViewState {
        return previous.copy(applications = items)
    }
}

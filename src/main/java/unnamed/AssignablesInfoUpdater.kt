/*
 * Acts as a state reducer that discards the previous view state and returns one built from the
 * fixed list.
 */
package unnamed

class AssignablesInfoUpdater(private val assignablesInfo: List<AssignableInfo>) :
    (AssignablesInfoViewState) -> AssignablesInfoViewState {

    override fun invoke(previous: AssignablesInfoViewState): AssignablesInfoViewState =
        AssignablesInfoViewState(assignablesInfo)
}

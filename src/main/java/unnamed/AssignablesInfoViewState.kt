/*
 * Holds the list of assignable entries for a view, empty by default.
 */
package unnamed

data class AssignablesInfoViewState(
    val assignablesInfo: List<AssignableInfo> = emptyList(),
)

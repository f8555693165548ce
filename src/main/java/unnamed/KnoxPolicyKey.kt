/*
 * A closed set of load states (loading, idle, or an error carrying its cause), so a when over it
 * needs no else branch.
 */
package unnamed

sealed class KnoxPolicyKey {
    object Loading : KnoxPolicyKey()
    object Idle : KnoxPolicyKey()
    data class Error(val th: Throwable) : KnoxPolicyKey()
}

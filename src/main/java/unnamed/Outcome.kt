/*
 * A closed set of results: five fixed singletons plus Unknown, which carries a message.
 */
package unnamed

sealed class Outcome {
    object Ready : Outcome()
    object Pending : Outcome()
    object Idle : Outcome()
    object Failed : Outcome()
    object LocationDisabled : Outcome()
    data class Unknown(val message: String) : Outcome()
}

/*
 * A sealed pair of singleton states, Unlocked and Locked, each printing its qualified name.
 */
package unnamed

sealed class BootAction {
    object Unlocked : BootAction() {
        override fun toString(): String = "BootAction.Unlocked"
    }

    object Locked : BootAction() {
        override fun toString(): String = "BootAction.Locked"
    }
}

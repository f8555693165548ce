/*
 * Saves a StateStore as one Bundle. It first pulls each provider's current state into the store's
 * values, live emitters and flows, then flattens all stored values into key and value lists.
 */
package unnamed

import android.os.Bundle

class StateBundleProvider(
    private val owner: StateStore
) : SavedStateProvider {

    override fun saveState(): Bundle {
        owner.providers.toMap().forEach { (key, value) ->
            val savedState = value.saveState()
            // Null is always accepted; any other value must be an instance of one of the store's
            // accepted classes, or saving fails.
            val isAccepted = savedState == null || StateStore.acceptedClasses.any { it!!.isInstance(savedState) }
            if (!isAccepted) {
                throw IllegalArgumentException("Can't put value with type ${savedState!!.javaClass} into saved state")
            }
            // A key with a live emitter gets the value through that emitter instead of a direct
            // write to values.
            val liveValue = owner.liveValues[key] as? StateEmitter
            if (liveValue != null) {
                liveValue.emit(savedState)
            } else {
                owner.values[key] = savedState
            }
            owner.flows[key]?.value = savedState
        }
        val keySet = owner.values.keys
        val keys = ArrayList<Any?>(keySet.size)
        val values = ArrayList<Any?>(keys.size)
        for (key in keySet) {
            keys.add(key)
            values.add(owner.values[key])
        }
        // Both lists were filled in the same loop, so index i of one pairs with index i of the
        // other.
        return toBundle("keys" to keys, "values" to values)
    }
}

/*
 * Collects typed policy values into one Android Bundle keyed by each policy's id, and addPolicy
 * returns the builder so calls chain. Because Bundle puts overwrite, a later policy with the same
 * id replaces the earlier entry. A Policy of any other subtype throws IllegalArgumentException.
 */
package unnamed

import android.os.Bundle
import ru.nortezo.mcc.policies.domain.model.BooleanPolicy
import ru.nortezo.mcc.policies.domain.model.IntegerPolicy
import ru.nortezo.mcc.policies.domain.model.ListPolicy
import ru.nortezo.mcc.policies.domain.model.Policy
import ru.nortezo.mcc.policies.domain.model.StringPolicy

class PolicyBundleBuilder {
    val bundle: Bundle = Bundle()

    fun addPolicy(policy: Policy): PolicyBundleBuilder {
        when (policy) {
            is BooleanPolicy -> bundle.putBoolean(policy.id, policy.value)
            is IntegerPolicy -> bundle.putInt(policy.id, policy.value)
            is StringPolicy -> bundle.putCharSequence(policy.id, policy.value)
            is ListPolicy<*> -> {
                val value: List<Any?> = policy.value
                // An empty list has no first item to show its element type, so it is stored as an
                // empty string array.
                if (value.isEmpty()) {
                    bundle.putStringArray(policy.id, arrayOf<String>())
                } else if (value.get(0) is Boolean) {
                    bundle.putBooleanArray(
                        policy.id, (value as List<Boolean>).toBooleanArray()
                    )
                } else if (value.get(0) is Int) {
                    bundle.putIntArray(
                        policy.id, (value as List<Int>).toIntArray()
                    )
                } else if (value.get(0) is String) {
                    bundle.putStringArray(
                        policy.id, (value as List<String>).toTypedArray()
                    )
                }
            }

            else -> throw IllegalArgumentException("Unknown policy type")
        }
        return this
    }
}

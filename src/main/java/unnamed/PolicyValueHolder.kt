/*
 * Adapts a typed setter to an untyped policy interface. Values are checked against the runtime
 * class of the default.
 */
package unnamed

import ru.nortezo.mcc.policies.domain.model.InvalidPolicyValueException

class PolicyValueHolder<T : Any>(
    private val default: T,
    private val setter: (T, Boolean) -> Unit
) : PolicyApplicator {

    override fun setValue(value: Any, ignoreLock: Boolean) {
        // Example: with a Boolean default, the String "true" raises InvalidPolicyValueException.
        if (default::class.java.isInstance(value).not()) {
            throw InvalidPolicyValueException(
                "Value must be ${default::class.java.simpleName}"
            )
        }
        val castedValue = default::class.java.cast(value) ?: default
        setter.invoke(castedValue, ignoreLock)
    }

    override fun removeValue(ignoreLock: Boolean) {
        // Removing a value reapplies the default.
        setter.invoke(default, ignoreLock)
    }
}

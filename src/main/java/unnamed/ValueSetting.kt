/*
 * Adapts an action that takes a list to PolicyApplicator. setValue casts its value to List<T>
 * without a check, and removeValue applies the default list again.
 */
package unnamed

class ValueSetting<T>(private val default: List<T>, private val action: (List<T>, Boolean) -> Unit) : PolicyApplicator {

    @Suppress("UNCHECKED_CAST")
    override fun setValue(value: Any, isEnabled: Boolean) = action.invoke(value as List<T>, isEnabled)

    override fun removeValue(isEnabled: Boolean) = action.invoke(default, isEnabled)
}

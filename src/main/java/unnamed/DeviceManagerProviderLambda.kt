/*
 * Each call supplies a string ValueSetting whose default is an empty list and whose action is a
 * new IncomingCallRestrictionApplier on the holder.
 */
package unnamed

internal class DeviceManagerProviderLambda(
    private val passed: DeviceManagerHolder
) : () -> ValueSetting<String> {

    override fun invoke(): ValueSetting<String> {
        val applier = IncomingCallRestrictionApplier(passed)
        return ValueSetting(
            default = emptyList(),
            action = applier,
        )
    }
}

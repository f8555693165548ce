/*
 * Each call builds a ValueSetting with an empty list and an IncomingCallPatternSetter over
 * storage.
 */
package unnamed

internal class CreateStateLambda(private val storage: DeviceManagerHolder) : () -> ValueSetting<String> {
    override fun invoke() = ValueSetting(emptyList(), IncomingCallPatternSetter(storage))
}

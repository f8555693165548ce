/*
 * Each call yields a String ValueSetting that starts as an empty list, applied through an
 * AddOutgoingSmsRestrictionFunction over the host.
 */
package unnamed

class EmptyListStateFactory(private val host: DeviceManagerHolder) : () -> ValueSetting<String> {

    override fun invoke(): ValueSetting<String> =
        ValueSetting(emptyList(), AddOutgoingSmsRestrictionFunction(host))
}

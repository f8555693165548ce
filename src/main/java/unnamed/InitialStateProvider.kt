package unnamed

/**
 * Incoming SMS restriction patterns: an empty list by default, applied through
 * IncomingSmsRestrictionReference over the holder.
 */
class InitialStateProvider(private val holder: DeviceManagerHolder) : () -> ValueSetting<String> {
    override fun invoke(): ValueSetting<String> = ValueSetting(emptyList(), IncomingSmsRestrictionReference(holder))
}

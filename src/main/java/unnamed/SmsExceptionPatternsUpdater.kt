package unnamed

/** Replaces the incoming SMS exception patterns of the Knox phone restriction policy. */
internal class SmsExceptionPatternsUpdater(private val owner: Any?) : (List<String>, Boolean) -> Unit {
    override fun invoke(patterns: List<String>, enabled: Boolean) {
        // This throws ClassCastException when owner is not a DeviceManagerHolder.
        val dm = (owner as DeviceManagerHolder).enterpriseDeviceManager()
        val phoneRestrictionPolicy = dm?.phoneRestrictionPolicy
        // All existing patterns are cleared first, so an empty list leaves none. Without a policy,
        // nothing happens.
        phoneRestrictionPolicy?.let {
            it.removeIncomingSmsExceptionPattern()
            patterns.forEach { pattern ->
                it.addIncomingSmsExceptionPattern(pattern)
            }
        }
    }
}

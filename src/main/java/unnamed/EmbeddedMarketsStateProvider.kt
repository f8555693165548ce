package unnamed

/**
 * The roaming sync entry (KNOX_SET_ROAMING_SYNC): sync in roaming allowed by default, set through
 * RoamingSyncToggle.
 */
class EmbeddedMarketsStateProvider(private val holder: DeviceManagerHolder) : () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> = PolicyValueHolder(true, RoamingSyncToggle(holder))
}

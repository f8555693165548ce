package unnamed

/** Bus events of the kiosk screens: a message to show, and whether the kiosk channel is enabled. */
sealed class ChannelEvents : BusEvent() {
    data class MessageEvent(val title: String) : ChannelEvents()
    data class EnabledEvent(val enabled: Boolean) : ChannelEvents()
}

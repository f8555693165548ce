package unnamed

/** Posted when the Wi-Fi connection state changes; observers read the new state themselves. */
object WifiConnectionChangedEvent : BusEvent()

package unnamed

class PolicyChangeListener(
    private val listener: ChannelEnabledEventListener
) : (ChannelEvents.EnabledEvent) -> Unit {

    /**
     * Only the enabled flag of the event is passed on, wrapped in a new ChannelEnabledState.
     */
    override fun invoke(event: ChannelEvents.EnabledEvent) {
        listener.updateState(ChannelEnabledState(event.enabled))
    }
}

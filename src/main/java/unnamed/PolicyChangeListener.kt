package unnamed

class PolicyChangeListener(
    private val listener: ScreenLockRootViewModel
) : (ChannelEvents.EnabledEvent) -> Unit {

    /**
     * Only the enabled flag of the event is passed on, wrapped in a new SetEnabledCopyLambda (the root screen's fullscreen flag).
     */
    override fun invoke(event: ChannelEvents.EnabledEvent) {
        listener.updateState(SetEnabledCopyLambda(event.enabled))
    }
}

/*
 * Casts the argument to ChannelEvents.MessageEvent, throwing for any other type, and passes its
 * title to updateState.
 */
package unnamed

class TitleDialogLambda(private val previousStateUseCase: ScreenLockRootViewModel) : (Any?) -> Unit {
    override operator fun invoke(msg: Any?) {
        val title = (msg as ChannelEvents.MessageEvent).title
        previousStateUseCase.updateState(SetPreviousValueLambda(title))
    }
}

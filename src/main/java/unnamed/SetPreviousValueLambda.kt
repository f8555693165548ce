package unnamed

class SetPreviousValueLambda(private val previousValue: String) : Function1<ScreenLockRootViewState, ScreenLockRootViewState> {
    /** Only the title changes; the other fields are taken from previous. */
    override fun invoke(previous: ScreenLockRootViewState): ScreenLockRootViewState {
        return previous.copy(title = previousValue)
    }
}

package unnamed

class SetPreviousValueLambda(private val previousValue: String) : Function1<ScreenLockRootViewState, ScreenLockRootViewState> {
    /**
     * 31 is binary 11111, one bit for each of the five arguments after previous.
     */
    override fun invoke(previous: ScreenLockRootViewState): ScreenLockRootViewState {
        // the last argument is the bit mask of the arguments taken from previous
        return ScreenLockRootViewState.copy(
            previous,
            null,
            false,
            false,
            false,
            this.previousValue,
            31
        )
    }
}

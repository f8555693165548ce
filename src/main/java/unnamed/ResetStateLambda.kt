package unnamed

/**
 * Clears isLoading to null and keeps every other field of the state.
 */
object ResetStateLambda : Function1<MonitorInfoViewState, MonitorInfoViewState> {
    override fun invoke(
        previous: MonitorInfoViewState
    ) = previous.copy(
        isLoading = null
    )
}

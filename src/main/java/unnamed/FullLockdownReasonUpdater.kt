package unnamed

class FullLockdownReasonUpdater(private val reason: ScreenLockState?) : Function1<FullLockdownViewState, FullLockdownViewState> {
   override fun invoke(previous: FullLockdownViewState): FullLockdownViewState {
      // Positional copy replaces the first property with the stored state; other fields are kept.
      return previous.copy(this.reason)
   }
}

/*
 * Passes each state reducer it receives to the owning view model's action subject through emit.
 */
package unnamed


internal class ConfigCallbackLambda(
    private val owner: MonitorInfoViewModel
) : Function1<Function1<MonitorInfoViewState, MonitorInfoViewState>, Unit> {
    override fun invoke(reducer: Function1<MonitorInfoViewState, MonitorInfoViewState>) {
        owner.actionSubject.emit(reducer)
    }
}

/*
 * State reducer that sets the fingerprint type and clears loading, keeping the other fields.
 */
package unnamed

class SetTypeLambda(val config: FingerPrintInfo.Type) :
    (MonitorInfoViewState) -> MonitorInfoViewState {

    override fun invoke(previous: MonitorInfoViewState): MonitorInfoViewState {
        return previous.copy(type = config, loading = false)
    }

}

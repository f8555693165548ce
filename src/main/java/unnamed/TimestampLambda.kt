/*
 * Ignores the event's content and emits an update that carries the current time, formatted with
 * the view model's shared timeFormat.
 */
package unnamed

class TimestampLambda(
    private val timestampReporter: NetworkSettingsViewModel
) : (TimestampEvent) -> Unit { // Timestamp lambda
    override fun invoke(timestampEvent: TimestampEvent) {
        val formatted = NetworkSettingsViewModel.timeFormat.format(System.currentTimeMillis())
        timestampReporter.emitUpdate(HighlightQueryLambda(formatted))
    }
}

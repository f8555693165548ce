/*
 * Passes date-time settings straight to DateTimeApi and returns its TextMessage list unchanged.
 */
package unnamed

class DateTimeRepositoryImpl(
    private val dateTimeApi: DateTimeApi,
) : ApplyDateTimeSettingsUseCase {
    override fun applySettings(settings: DateTimeSettings): List<TextMessage> = dateTimeApi.applySettings(settings)
}

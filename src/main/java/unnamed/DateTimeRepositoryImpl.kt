package unnamed

class DateTimeRepositoryImpl(
    private val dateTimeApi: DateTimeApi,
) : DateTimeRepository {
    /**
     * Delegates directly to dateTimeApi, with no caching or filtering.
     */
    override fun getEvents(settings: DateTimeSettings): List<TextMessage> = dateTimeApi.getEvents(settings)
}

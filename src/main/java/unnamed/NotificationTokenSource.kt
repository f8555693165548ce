package unnamed

internal class NotificationTokenSource(
    private val notificationTokenRepository: TokenRepository,
) : NotificationTokenPort {
    /**
     * forceRefresh is forwarded unchanged to the repository.
     */
    override fun getToken(forceRefresh: Boolean): AsyncSource<String> =
        notificationTokenRepository.getToken(forceRefresh)
}

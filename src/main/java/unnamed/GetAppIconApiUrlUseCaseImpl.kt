/*
 * Builds an app icon URL from an API base URL. It picks the v3 path keyed by icon id when the
 * appIconEnabled setting is on, and the v2 path keyed by app id otherwise. Doubled slashes are
 * then collapsed while the scheme's "://" is kept intact.
 */
package unnamed

import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository

internal class GetAppIconApiUrlUseCaseImpl(
    private val monitorSettingsRepository: MonitorSettingsRepository,
) : GetAppIconApiUrlUseCase {

    override fun getAppIconUrl(
        apiBaseUrl: String?,
        appId: Int,
        iconId: Int,
    ): String? {
        // A null base URL yields null without reading settings or logging.
        apiBaseUrl ?: return null
        val appIconEnabled = monitorSettingsRepository.appIconEnabled
        val urlStub = "$apiBaseUrl/api/" +
            if (appIconEnabled) {
                "v3/get/icon/$iconId"
            } else {
                "v2/get/icon/$appId"
            }
        val url = if (urlStub.contains("://")) {
            // Для случаев, когда в протоколе участвует несколько слешей.
            val protocol = urlStub.substringBefore("://")
            val url = urlStub.substringAfter("://", urlStub)
                .replace(oldValue = "//", newValue = "/")
            "$protocol://$url"
        } else {
            // Without "://" every "//" pair in the whole stub is replaced by "/".
            urlStub.replace(oldValue = "//", newValue = "/")
        }

        "[execute] app icon url is $url".let {
            MonitorLogger.ConsoleLogger.debug(tag = "GetAppIconApiUrlUseCaseImpl", message = it)
        }
        return url
    }

    private companion object
}

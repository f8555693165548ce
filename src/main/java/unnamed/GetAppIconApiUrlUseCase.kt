package unnamed

/** The address of an app's icon on the MDM server (GetAppIconApiUrlUseCaseImpl); the apps tab's rows load it. */
interface GetAppIconApiUrlUseCase {
    fun getAppIconUrl(apiBaseUrl: String?, appId: Int, iconId: Int): String?
}

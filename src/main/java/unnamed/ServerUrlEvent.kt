package unnamed

/** The MDM server the apps' icons come from. */
class ServerUrlEvent(
    private val serverUrl: String?,
) : (UserAppsManagementViewState) -> UserAppsManagementViewState {

    override fun invoke(state: UserAppsManagementViewState) = state.copy(iconServerUrl = serverUrl)
}

package unnamed

/**
 * Asks the user for the "install unknown apps" permission through
 * RequestUnknownSourcesPermissionActivity; the activity reports back when its request is over.
 */
interface UnknownSourcesPermissionPresenter {

    /** Shows the request and returns once the activity reports it finished. */
    suspend fun requestPermission()

    fun onPermissionRequestFinished()
}

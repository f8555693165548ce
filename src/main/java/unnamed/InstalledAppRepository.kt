package unnamed

/** The Knox application policy's view of the installed apps. */
interface InstalledAppRepository : DefaultAppInfoProvider {
    fun isAppAllowed(uid: String): Boolean

    fun isAppHidden(uid: String?): Boolean

    fun isAppProtected(uid: String): Boolean
}

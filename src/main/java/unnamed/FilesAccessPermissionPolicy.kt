package unnamed

/** The 'All files access' permission the provisioning needs (AllFilesAccessRequester). */
interface FilesAccessPermissionPolicy {
    suspend fun requestAllFilesAccess()

    fun hasAllFilesAccess(): Boolean
}

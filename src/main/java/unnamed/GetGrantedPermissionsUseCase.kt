package unnamed

/** The runtime permissions granted to an app (implemented by [GetGrantedPermissionsUseCaseImpl]). */
interface GetGrantedPermissionsUseCase {
    fun getGrantedPermissions(uid: String, container: Boolean): List<String>
}

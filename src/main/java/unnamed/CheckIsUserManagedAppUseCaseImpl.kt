package unnamed

/** An app is user-managed while the user-managed apps store holds it. */
class CheckIsUserManagedAppUseCaseImpl(
    private val userManagedAppRepository: UserManagedAppRepository,
) : CheckIsUserManagedAppUseCase {
    override suspend fun isUserManaged(uid: String, container: Boolean): Boolean =
        userManagedAppRepository.get(uid, container) != null
}

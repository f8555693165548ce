package unnamed

/** Reads the device's active admins through the package-level app info provider. */
class CheckIsAppActiveAdminUseCaseImpl(private val appInfoProvider: AppInfoProvider) : CheckIsAppActiveAdminUseCase {
    override fun invoke(uid: String): Boolean = appInfoProvider.isActiveAdmin(uid)
}

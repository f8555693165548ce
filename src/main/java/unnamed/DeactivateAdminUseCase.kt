package unnamed

/** Gives up the device admin rights (DeactivateAdminUseCaseImpl, over the admin supervisor). */
interface DeactivateAdminUseCase {
    suspend fun execute()
}

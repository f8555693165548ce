package unnamed

/**
 * Reports the security patch part (8) of the device inventory (a step of [UpdateInventoryInfoTask]; implemented by [UpdateSecurityPatchInfoUseCaseImpl]).
 */
interface UpdateSecurityPatchInfoUseCase {
    fun report()
}

/*
 * Maps Unit to a deferred CallableSingle that runs one of the owner's inventory updates, chosen by
 * index.
 */
package unnamed

class SingleFunctionAdapter(
    private val owner: UpdateInventoryInfoTask,
    private val index: Int
) : Mapper<Unit, CallableSingle<Unit>> {
    override fun map(unit: Unit): CallableSingle<Unit> =
        when (index) {
            0 -> {
                val useCase = owner.updateKioskInfoUseCase
                CallableSingle { useCase.update() }
            }
            else -> {
                val useCase = owner.updatePasswordInventoryInfoUseCase
                CallableSingle { useCase.update() }
            }
        }
}

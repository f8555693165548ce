package unnamed

import io.reactivex.rxjava3.core.Single

/**
 * Runs every inventory update step in turn (implemented by [UpdateInventoryInfoTask]).
 */
interface UpdateInventoryUseCase {
    fun updateAllInventory(): Single<Unit>
}

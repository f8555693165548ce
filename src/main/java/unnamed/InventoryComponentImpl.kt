package unnamed

import io.reactivex.rxjava3.core.Single

/**
 * The inventory as the SIM change check reads it (Injector): the whole inventory sent again, and the
 * last reported roaming cleared, so the next roaming check reports the new SIM's roaming.
 */
interface InventoryComponentImpl {
    fun syncUseCase(): InventorySyncUseCase

    fun clearUseCase(): InventoryClearUseCase

    fun interface InventorySyncUseCase {
        fun syncAll(force: Boolean): Single<Unit>
    }

    fun interface InventoryClearUseCase {
        fun clear()
    }
}

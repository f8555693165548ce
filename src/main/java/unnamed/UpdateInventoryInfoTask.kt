/*
 * Refreshes the device inventory in a fixed order inside one Single: password, SIM, home network,
 * location, Knox privilege, kiosk and security patch. Each step starts only after the previous one
 * has finished, because Single.fromCallable and flatMap run their work lazily. Every step is
 * wrapped by chainInventoryUpdate. It logs the step name on success and turns any error into Unit,
 * so a failing step does not stop the later ones. The returned Single therefore completes with
 * Unit even when some steps failed.
 */
package unnamed

import io.reactivex.rxjava3.core.Single

/**
 * Актуализирует данные об устройстве
 */
class UpdateInventoryInfoTask(
    internal val updatePasswordInventoryInfoUseCase: UpdatePasswordInventoryInfoUseCase,
    private val updateSimInfoInventoryUseCase: UpdateSimInfoInventoryUseCase,
    private val updateSimNetworkInventory: UpdateSimNetworkInventoryUseCase,
    private val updateLocationInfoInventoryUseCase: UpdateLocationInfoInventoryUseCase,
    private val updateKnoxPrivilegeInfoUseCase: UpdateKnoxPrivilegeInfoUseCase,
    internal val updateKioskInfoUseCase: UpdateKioskInfoUseCase,
    private val updateSecurityPatchInfoUseCase: UpdateSecurityPatchInfoUseCase
) : UpdateInventoryUseCase {
    /**
     * Single.just(Unit).map { Unit } only seeds the chain. The password and kiosk steps go through
     * SingleFunctionAdapter with this class and the index 1 or 0 rather than a direct use-case
     * call. For example, if the SIM step throws, its error becomes Unit and the home network step
     * still runs.
     */
    override fun updateAllInventory(): Single<Unit> =
        Single.just(Unit)
            .map { Unit }
            .flatMap { SingleFunctionAdapter(this, 1).map(it).toSingle() }
            .chainInventoryUpdate(UPDATE_PASSWORD_INFO)
            .flatMap { Single.fromCallable { updateSimInfoInventoryUseCase.update() } }
            .chainInventoryUpdate(UPDATE_SIM_INFO)
            .flatMap { Single.fromCallable { updateSimNetworkInventory.update() } }
            .chainInventoryUpdate(UPDATE_HOME_NETWORK)
            .flatMap { Single.fromCallable { updateLocationInfoInventoryUseCase.update() } }
            .chainInventoryUpdate(UPDATE_LOCATION_INFO)
            .flatMap { Single.fromCallable { updateKnoxPrivilegeInfoUseCase.update() } }
            .chainInventoryUpdate(UPDATE_KNOX_PRIVILEGE_INFO)
            .flatMap { SingleFunctionAdapter(this, 0).map(it).toSingle() }
            .chainInventoryUpdate(UPDATE_KIOSK_INFO)
            .flatMap { Single.fromCallable { updateSecurityPatchInfoUseCase.report() } }
            .chainInventoryUpdate(UPDATE_SECURITY_PATCH_INFO)

    // Ошибка шага не прерывает цепочку обновления
    fun Single<Unit>.chainInventoryUpdate(
        name: String
    ): Single<Unit> =
        doOnSuccess {
            // Runs only when the step succeeds. A failed step writes no log line here before its
            // error is replaced.
            AppLogger.e(TAG, "Update inventory info step $name completed")
        }
            .onErrorReturnItem(Unit)

    companion object {

        private const val TAG = "UpdateInventoryInfoTask"

        // These names appear only in log messages. UPDATE_HOME_NETWORK labels the step that calls
        // updateSimNetworkInventory.
        private const val UPDATE_PASSWORD_INFO = "updatePasswordInventoryInfoUseCase"
        private const val UPDATE_SIM_INFO = "updateSimInfoInventoryUseCase"
        private const val UPDATE_HOME_NETWORK = "updateHomeNetworkInventory"
        private const val UPDATE_LOCATION_INFO = "updateLocationInfoInventoryUseCase"
        private const val UPDATE_KNOX_PRIVILEGE_INFO = "updateKnoxPrivilegeInfoUseCase"
        private const val UPDATE_KIOSK_INFO = "updateKioskInfoUseCase"
        private const val UPDATE_SECURITY_PATCH_INFO = "updateSecurityPatchInfoUseCase"
    }
}

package unnamed

/**
 * The rest of SendScreenLockStateEventUseCaseImpl.execute (not built): the kiosk inventory report
 * that opens it waits on the inventory component (AppComponent.sendKioskInventoryUseCase), which
 * no part has written yet. It goes back at the top of execute(), after the first log line.
 */
class SendScreenLockStateEventUseCaseImpl {
    fun execute() {
        // Kiosk inventory is sent on every call, before the change check, so it goes out even when
        // lock state is unchanged.
        Logger.verbose(TAG, "[sendKioskInventory]")

        (ComponentHolder.component() as AppComponent).sendKioskInventoryUseCase().execute()
    }
}

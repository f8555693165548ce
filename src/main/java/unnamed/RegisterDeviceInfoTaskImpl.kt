package unnamed

class RegisterDeviceInfoTaskImpl(
    private val registerDeviceInfoUseCase: RegisterDeviceInfoUseCase,
    private val updateInventoryUseCase: UpdateInventoryUseCase,
) : RegisterDeviceInfoTask {

    override fun execute() {
        Logger.debug("RegisterDeviceInfoTaskImpl", "Register device info")
        // Registration (the legacy device info included) runs first, before the inventory sync, which is
        // started without awaiting it.
        registerDeviceInfoUseCase.sendDeviceInfo(registerOnly = true)
        updateInventoryUseCase.updateAllInventory().subscribe()
    }
}

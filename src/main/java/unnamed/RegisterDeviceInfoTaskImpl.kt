package unnamed

class RegisterDeviceInfoTaskImpl(
    private val registerDeviceInfoUseCase: RegisterDeviceInfoUseCase,
    private val updateInventoryUseCase: UpdateInventoryUseCase,
) : RegisterDeviceInfoTask {

    override fun execute() {
        Logger.debug("RegisterDeviceInfoTaskImpl", "Register device info")
        // Registration runs first, before the inventory sync, which is started without awaiting it.
        registerDeviceInfoUseCase.sendDeviceInfo(registerOnly = false)
        updateInventoryUseCase.updateAllInventory().subscribe()
    }
}

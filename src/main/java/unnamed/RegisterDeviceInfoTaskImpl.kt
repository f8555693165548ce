package unnamed

class RegisterDeviceInfoTaskImpl(
    private val registerDeviceInfoUseCase: RegisterDeviceInfoUseCase,
    private val updateInventoryUseCase: UpdateInventoryUseCase,
) : RegisterDeviceInfoTask {

    override fun execute() {
        Logger.debug("RegisterDeviceInfoTaskImpl", "Register device info")
        // Registration is forced to run immediately, before the inventory sync.
        registerDeviceInfoUseCase(forceImmediate = true)
        updateInventoryUseCase().sync()
    }
}

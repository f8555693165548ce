package unnamed

class ScreenLockController(
    val repository: ValueRepository,
    val interactor: ValueInteractor,
) : ScreenLockPolicy2 {

    override fun setScreenLock(
        isEnabled: Boolean,
    ) {
        // The value is stored before refresh so that the interactor sees the new setting.
        repository.setValue(isEnabled)
        interactor.refresh()
    }
}

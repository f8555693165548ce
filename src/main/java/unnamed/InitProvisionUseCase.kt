package unnamed

/**
 * Starts provisioning; the flag goes to the interactor's state.
 */
interface InitProvisionUseCase {
    fun setEnabled(x: Boolean)
}

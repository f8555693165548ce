package unnamed

class InteractorAdapter(private val interactor: Interactor) : InitProvisionUseCase {
    override fun setEnabled(x: Boolean) {
        // The second argument (force) is always false.
        interactor.preProvision(x, false)
    }
}

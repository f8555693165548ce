package unnamed

class InteractorAdapter(private val interactor: Interactor) : InitProvisionUseCase {
    override fun setEnabled(x: Boolean) {
        // The second argument to applyState is always false.
        interactor.applyState(x, false)
    }
}

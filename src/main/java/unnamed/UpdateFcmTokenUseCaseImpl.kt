package unnamed

class UpdateFcmTokenUseCaseImpl(
    private val updateFcmTokenIfNeededUseCase: SingleProvider,
) : Task2 {

    override fun execute() {
        // Fire and forget: the empty handler discards the single's result.
        CoroutineLauncher.launch(updateFcmTokenIfNeededUseCase.createSingle()) {}
    }
}

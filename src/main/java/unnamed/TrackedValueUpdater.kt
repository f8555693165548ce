package unnamed

/**
 * Реализация [SetVpnClientUidUseCase].
 *
 * @param repository репозиторий текущего значения
 * @param interactor объект для принудительного обновления рассчитываемых параметров
 */
class TrackedValueUpdater(
    private val repository: ValueRepository,
    private val interactor: ValueInteractor
) : SetVpnClientUidUseCase {

    /**
     * The value is saved before refresh, so the refresh runs after the repository already holds
     * it.
     */
    override fun setValue(value: String) {
        repository.save(value)
        interactor.refresh()
    }
}

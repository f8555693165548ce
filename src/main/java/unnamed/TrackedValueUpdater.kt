package unnamed

/**
 * Реализация [SetVpnClientUidUseCase].
 *
 * @param repository репозиторий текущего значения
 * @param interactor объект для принудительного обновления рассчитываемых параметров
 */
class TrackedValueUpdater(
    private val repository: VpnConfigRepository,
    private val interactor: VpnConfigApplier
) : SetVpnClientUidUseCase {

    /**
     * The value is saved before refresh, so the refresh runs after the repository already holds
     * it.
     */
    override fun setValue(value: String) {
        repository.vpnClientUid = value
        interactor.apply()
    }
}

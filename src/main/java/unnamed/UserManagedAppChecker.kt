package unnamed

/**
 * Имплементация проверки наличия записи в репозитории приложений под управлением пользователя
 */
internal class UserManagedAppChecker(
    private val userManagedAppRepository: UserManagedAppRepository,
) : SettingUpdater {

    /**
     * True only when the repository returns an entry for this prop and value pair.
     */
    override suspend fun updateSetting(prop: String, value: Boolean): Boolean =
        userManagedAppRepository.get(prop, value) != null
}

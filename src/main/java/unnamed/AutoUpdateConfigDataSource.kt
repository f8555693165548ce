package unnamed

import ru.nortezo.mcc.autoupdate.domain.model.AutoUpdateConfig

/**
 * The auto-update repository: the config is asked of the server each time; the updating flag lives
 * as long as the process (one instance for the app graph).
 */
class AutoUpdateConfigDataSource(
    private val autoUpdateDataSource: AutoUpdateConfigRemoteSource
) : AutoUpdateRepository {

    @Volatile
    private var updating = false

    override suspend fun getAutoUpdateConfig(): AutoUpdateConfig = autoUpdateDataSource.fetchAutoUpdateConfig()

    override fun isUpdating(): Boolean = updating

    override fun setUpdating(updating: Boolean) {
        this.updating = updating
    }
}

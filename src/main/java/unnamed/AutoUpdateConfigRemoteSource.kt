package unnamed

import ru.nortezo.mcc.autoupdate.domain.model.AutoUpdateConfig

/** The auto-update config as the MDM server serves it. */
interface AutoUpdateConfigRemoteSource {

    suspend fun fetchAutoUpdateConfig(): AutoUpdateConfig
}

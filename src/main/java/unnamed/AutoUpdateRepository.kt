package unnamed

import ru.nortezo.mcc.autoupdate.domain.model.AutoUpdateConfig

/**
 * The agent's auto-update: the target version the server names, and whether an update of the agent
 * is being installed now (CommandDisable waits until it is not).
 */
interface AutoUpdateRepository {

    suspend fun getAutoUpdateConfig(): AutoUpdateConfig

    fun isUpdating(): Boolean

    fun setUpdating(updating: Boolean)
}

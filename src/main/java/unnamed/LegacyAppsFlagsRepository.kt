package unnamed

import ru.nortezo.mcc.applications.model.LegacyAppFlags

/** The 4.1 agent's app flags (AppsModel.json), read once by the upgrade (LegacyAppsFlagsRepositoryImpl). */
interface LegacyAppsFlagsRepository {
    suspend fun getAll(): List<LegacyAppFlags>
}

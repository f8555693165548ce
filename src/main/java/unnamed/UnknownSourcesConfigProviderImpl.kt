package unnamed

import ru.nortezo.mcc.configuration.model.UnknownSourcesConfig

class UnknownSourcesConfigProviderImpl(
    private val knoxSupervisor: KnoxAppRestrictionSupervisor,
    private val ownerSupervisor: OwnerAppRestrictionSupervisor
) : UnknownSourcesConfigProvider {
    override fun get(): UnknownSourcesConfig {
        // A supervisor that throws yields null for its field rather than failing the whole config.
        val knoxResult = runCatching { knoxSupervisor.isUnknownSourcesAllowed() }.getOrNull()
        val ownerResult = runCatching { ownerSupervisor.isUnknownSourcesAllowed() }.getOrNull()

        return UnknownSourcesConfig(knoxResult, ownerResult)
    }
}

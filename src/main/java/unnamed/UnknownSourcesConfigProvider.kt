package unnamed

import ru.nortezo.mcc.configuration.model.UnknownSourcesConfig

/** Whether installs from unknown sources are allowed now, by the Knox and the owner APIs. */
interface UnknownSourcesConfigProvider {

    fun get(): UnknownSourcesConfig
}

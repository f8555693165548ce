package unnamed

import kotlin.reflect.KClass
import ru.nortezo.mcc.configuration.model.MdmServerConfig

/**
 * Builds the HTTP API clients for the MDM server a config names (MdmApiFactory).
 */
interface MdmHttpApiFactory {
    fun <T : Any> createApi(mdmServerConfig: MdmServerConfig, clazz: KClass<T>): T
}

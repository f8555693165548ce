package unnamed

import android.os.Bundle

/** A part configured from the SafeSDK config bundles: the keys it reads and how it reads them. */
interface Configurable {
    val attributes: List<ConfigAttribute>

    fun configure(bundle: Bundle)

    fun register(configDispatcher: ConfigDispatcher)

    /** Registers with the app's config dispatcher. */
    fun register() = register(ConfigDispatcher.instance)
}

typealias ConfigSource = Configurable

interface ConfigRegistry {
    fun register(configurable: Configurable)
}

typealias ConfigDispatcher = ConfigDispatcher2

typealias LogConfigApplier = ConfigDispatcher2

class AggregateException : Exception()

fun ConfigTypeIllegal(attribute: ConfigAttribute, type: Class<*>): String =
    "Illegal type ${type.name} of '${attribute.key}', expected ${attribute.type}"

object ConfigSupervisor {
    /** The values of the bundle under the given attributes' keys (keys it lacks are left out). */
    fun copyAttributes(bundle: Bundle, attributes: List<ConfigAttribute>): Bundle {
        val keys = attributes.map { it.key }.toSet()
        return synchronized(bundle) { Bundle(bundle) }.apply {
            keySet().filterNot { it in keys }.forEach { remove(it) }
        }
    }
}

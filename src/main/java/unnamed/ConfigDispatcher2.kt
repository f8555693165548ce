/*
 * Delivers configuration bundles to registered configurables through the event channel inherited
 * from EventChannelHost. dispatchBundle merges each bundle into one saved bundle and queues a
 * broadcast. register replays the saved values a newcomer cares about, so late registrants still
 * get the current configuration. Each dispatch runs the configurables concurrently, type-checks
 * every value against the declared attributes before configure is called, and reports all failures
 * together.
 */
package unnamed

import android.os.Bundle
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class ConfigDispatcher2: EventChannelHost("ConfigDispatcher"), ConfigRegistry {
    /**
     * Accumulates every dispatched bundle so later registrants can be replayed; every access locks
     * on the bundle itself.
     */
    private val savedBundle: Bundle = Bundle()
    /**
     * The copy-on-write set lets onDispatch iterate while register adds entries from another
     * thread; registering the same configurable twice keeps one entry.
     */
    private val configurables: MutableSet<Configurable> = CopyOnWriteArraySet()

    override fun register(configurable: Configurable) {
        configurables += configurable
        synchronized(savedBundle) { ConfigSupervisor.copyAttributes(savedBundle, configurable.attributes) }.also {
            // An empty copy means the saved bundle holds nothing this configurable declares, so no
            // replay event is queued.
            if (!it.isEmpty) {
                events.trySend(ConfigurableDispatch(configurable, it))
            } else {
                CompletableDeferred(Result.success(Unit))
            }
        }
    }

    fun dispatchBundle(bundle: Bundle) {
        synchronized(savedBundle) {
            savedBundle.putAll(bundle)
        }
        // The broadcast carries only the new bundle, not the merged one, so configurables see just
        // the keys that changed.
        events.trySend(BundleDispatch(bundle))
    }

    suspend fun onDispatch(bundle: Bundle) {
        val deferred = mutableListOf<Deferred<Unit>>()
        val exceptions = mutableListOf<Throwable>()
        configurables.forEach { configurable ->
            ConfigSupervisor.copyAttributes(bundle, configurable.attributes).also {
                // Configurables whose attributes share no key with the bundle are skipped
                // entirely.
                if (!it.isEmpty) {
                    deferred += scope.async {
                        try {
                            onDispatchSingle(configurable, it)
                        } catch (e: Throwable) {
                            exceptions += e
                        }
                    }
                }
            }
        }
        // Failures are caught inside each async block, so this waits for every configurable
        // instead of stopping at the first error.
        deferred.awaitAll()
        if (exceptions.isNotEmpty()) {
            // One AggregateException carries each configurable's failure as a suppressed
            // exception.
            throw AggregateException().apply {
                exceptions.forEach {
                    addSuppressed(it)
                }
            }
        }
    }

    suspend fun onDispatchSingle(
        configurable: Configurable,
        bundle: Bundle
    ) {
        // All attributes are checked first, so every mismatch is reported in one message and
        // configure is never called with partly bad data.
        val errors = mutableListOf<String>()
        configurable.attributes.forEach {
            val value = bundle[it.key]
            // A key missing from the bundle yields null and is not checked.
            val error: String? = value?.let { savedValue ->
                val typeMatches = when (it.type) {
                    AttributeType.Boolean -> savedValue is Boolean
                    AttributeType.BooleanArray -> savedValue is BooleanArray
                    AttributeType.Byte -> savedValue is Byte
                    AttributeType.ByteArray -> savedValue is ByteArray
                    AttributeType.Short -> savedValue is Short
                    AttributeType.ShortArray -> savedValue is ShortArray
                    AttributeType.Int -> savedValue is Int
                    AttributeType.IntArray -> savedValue is IntArray
                    AttributeType.Long -> savedValue is Long
                    AttributeType.LongArray -> savedValue is LongArray
                    AttributeType.Float -> savedValue is Float
                    AttributeType.FloatArray -> savedValue is FloatArray
                    AttributeType.Double -> savedValue is Double
                    AttributeType.DoubleArray -> savedValue is DoubleArray
                    AttributeType.String -> savedValue is String
                    // Array element types are erased, so the element type is tested separately;
                    // for example, an Array<Any> holding strings fails.
                    AttributeType.StringArray -> savedValue is Array<*> && savedValue.isArrayOf<String>()
                    // An attribute with no declared type rejects any value that is present.
                    null -> false
                }
                if (!typeMatches) {
                    ConfigTypeIllegal(it, savedValue::class.java)
                } else {
                    null
                }
            }
            if (error != null) {
                errors += error
            }
        }
        if (errors.isNotEmpty()) {
            throw IllegalArgumentException(errors.joinToString(", "))
        }
        configurable.configure(bundle)
    }

    /**
     * Queued event objects that carry their arguments together with the dispatcher method to run
     * for them.
     */
    inner class ConfigurableDispatch(
        configurable: Configurable,
        bundle: Bundle
    ): FireAndForgetActionWithTwoArgs<Configurable, Bundle>(configurable, bundle, ::onDispatchSingle)
    inner class BundleDispatch(
        bundle: Bundle
    ): FireAndForgetAction<Bundle>(bundle, ::onDispatch)

    companion object {
        /** The app's config dispatcher: the log consumers and the common config register with it. */
        @JvmField val instance = ConfigDispatcher2()

        /**
         * Java-style accessor for the shared instance.
         */
        fun getInstance() = instance

        /**
         * Shortcut that routes a bundle through the shared instance.
         */
        fun configure(bundle: Bundle) = instance.dispatchBundle(bundle)

        fun createScope(name: String, dispatcher: CoroutineDispatcher) = createNamedScope(name, dispatcher)
    }
}

/*
 * Packs several stateless predicates and dependency factories into one class, switching on an
 * integer kind fixed at construction. The companion exposes prebuilt shared instances. Callers use
 * test on the predicate instances to filter app-change or bus events, and convert on the converter
 * instances to build a dependency from a container. Because test and convert each read the same
 * kind on their own, kinds 0 and 1 mean different things in each method.
 */
package unnamed

import android.content.Context
import com.google.firebase.datatransport.TransportRegistrar

// The kind selects which predicate or factory this shared instance implements.
class ComponentFactory2(private val kind: Int) : Predicate<Any>, Converter<DependencyContainer, Any> {

    companion object {
        @kotlin.jvm.JvmField
        val INSTALLED_APP = ComponentFactory2(0)

        @kotlin.jvm.JvmField
        val UPDATED_APP = ComponentFactory2(1)

        @kotlin.jvm.JvmField
        val GMS_PACKAGE = ComponentFactory2(2)

        @kotlin.jvm.JvmField
        val CONFIG_OR_SIM = ComponentFactory2(3)

        /**
         * TRANSPORT_CONVERTER and CONTEXT_CONVERTER reuse kinds 0 and 1, so calling test on them
         * behaves like INSTALLED_APP and UPDATED_APP.
         */
        @kotlin.jvm.JvmField
        val TRANSPORT_CONVERTER = ComponentFactory2(0)

        @kotlin.jvm.JvmField
        val CONTEXT_CONVERTER = ComponentFactory2(1)
    }

    /**
     * Each branch casts obj without a check, so an argument of the wrong type throws
     * ClassCastException. Kind 3 and any higher kind fall into the config-or-SIM branch.
     */
    override fun test(obj: Any): Boolean {
        when (kind) {
            0 -> {
                val it = obj as ContainerAppChange
                AppEventsListener.INSTANCE_TAG
                return it is ContainerAppChange.Installed
            }
            1 -> {
                val it = obj as ContainerAppChange
                AppEventsListener.INSTANCE_TAG
                return it is ContainerAppChange.Updated
            }
            2 -> {
                val it = obj as ContainerAppChange
                MonitorLocationHandler.DEFAULT_FLAG
                return it.getUid() == "com.google.android.gms"
            }
            else -> {
                val it = obj as NonInstantiable
                ScreenLockComplianceMonitor.FLAGS
                return it is ConfigChangedBusEvent || it is SimState
            }
        }
    }

    /**
     * Kind 0 delegates to TransportRegistrar. Any other kind requires a
     * RestrictedDependencyContainer and wraps its Context in a ContextComponent.
     */
    override fun convert(container: DependencyContainer): Any {
        when (kind) {
            0 -> return TransportRegistrar.a(container)
            else -> {
                val restricted = container as RestrictedDependencyContainer
                val context = restricted.get(Context::class.java)
                restricted.getProvider(ComponentDependency::class.java)
                return ContextComponent(context)
            }
        }
    }
}

/*
 * Closed set of monitor lifecycle phases, serialized through a custom Gson adapter declared on the
 * base class and on each subtype. Uninitialized carries a disabled flag and Disable carries a wipe
 * flag; the other phases are singleton objects.
 */
package ru.nortezo.mcc.lifecycle.phase.domain.model

import ru.nortezo.mcc.lifecycle.phase.domain.model.adapter.MonitorLifecyclePhaseGsonAdapter

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(MonitorLifecyclePhaseGsonAdapter::class)
sealed class MonitorLifecyclePhase {
    /**
     * The annotation is repeated on each subtype so that Gson also picks the adapter when a
     * subtype class itself is the target type.
     */
    @JsonAdapter(MonitorLifecyclePhaseGsonAdapter::class)
    data class Uninitialized(val disabled: Boolean) : MonitorLifecyclePhase() {
        override fun toString(): String =
            "Uninitialized(disabled=$disabled)"
    }

    @JsonAdapter(MonitorLifecyclePhaseGsonAdapter::class)
    object Provision : MonitorLifecyclePhase()

    @JsonAdapter(MonitorLifecyclePhaseGsonAdapter::class)
    object Enroll : MonitorLifecyclePhase()

    @JsonAdapter(MonitorLifecyclePhaseGsonAdapter::class)
    object Compliance : MonitorLifecyclePhase()

    @JsonAdapter(MonitorLifecyclePhaseGsonAdapter::class)
    object Init : MonitorLifecyclePhase()

    @JsonAdapter(MonitorLifecyclePhaseGsonAdapter::class)
    object Control : MonitorLifecyclePhase()

    @JsonAdapter(MonitorLifecyclePhaseGsonAdapter::class)
    object Upgrade : MonitorLifecyclePhase()

    @JsonAdapter(MonitorLifecyclePhaseGsonAdapter::class)
    data class Disable(val wipe: Boolean) : MonitorLifecyclePhase() {
        override fun toString(): String =
            "Disable(wipe=$wipe)"
    }

    /**
     * Singleton phases print their bare class name, so Enroll gives "Enroll"; orEmpty turns a null
     * simpleName into an empty string.
     */
    override fun toString(): String =
        this::class.simpleName.orEmpty()
}

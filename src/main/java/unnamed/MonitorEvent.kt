/*
 * Defines the monitor's bus events: an empty event, a boot action, and a lifecycle phase change
 * that carries parameters.
 */
package unnamed

import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase

sealed class MonitorEvent : BusEvent() {
    object Empty: MonitorEvent()

    open val params: Map<String, Any> = emptyMap()

    data class Boot(val action: BootAction): MonitorEvent()

    data class PhaseChanged(
        val phase: MonitorLifecyclePhase,
        override val params: Map<String, Any>
    ): MonitorEvent() {
        /**
         * The one-argument constructor builds a phase change with no parameters.
         */
        constructor(phase: MonitorLifecyclePhase): this(phase, emptyMap())

        /** When the change was posted: the lifecycle queue runs earlier changes first. */
        val updateTime: Long = System.currentTimeMillis()

        companion object
    }
}

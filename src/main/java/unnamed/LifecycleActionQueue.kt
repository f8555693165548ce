/*
 * Collects monitor lifecycle events in a priority queue and runs each one through the interactor
 * that matches it. enqueue moves an idle deadline forward, makes sure a monitor coroutine on
 * phaseScope is running drainActionQueue, and hands the event to PushActionCoroutine on
 * actionScope. When the drain returns, the monitor starts again while the deadline is still ahead,
 * and otherwise clears itself so the next enqueue starts a new one. handleAction turns each event
 * into a job and waits for it; while a disable phase is still in progress, any phase change only
 * reruns the disable job. stop cancels both scopes for good.
 */
package unnamed

import java.util.PriorityQueue
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase

/**
 * Очередь действий жизненного цикла монитора, обрабатываемых по приоритету.
 */
internal class LifecycleActionQueue(
    private val phaseRepository: PhaseRepository,
    private val complianceInteractor: ComplianceInteractor,
    internal val startMonitorServiceUseCase: StartMonitorServiceUseCase,
    private val disableMonitorInteractor: DisableMonitorInteractor,
    private val wipeDeviceInteractor: WipeDeviceInteractor,
    private val monitorInfo: MonitorInfo,
    private val enrollmentInteractor: EnrollmentInteractor,
    private val initInteractor: InitPhaseInteractor,
    private val provisionInteractor: ManagedDeviceCoordinator,
    private val workProfileProvisionInteractor: ProvisionContract,
    private val upgradeInteractor: JobHolder,
    private val bootInteractor: BootInteractor,
) : LifecycleEventQueue {
    /**
     * Read again on each access; the idle deadline logic compares against it.
     */
    internal val currentTimeMillis: Long
        get() = System.currentTimeMillis()

    /**
     * Holds a deadline, not a past time: enqueue sets it to now plus IDLE_TIMEOUT, and the monitor
     * restarts only while it lies ahead. Until the first enqueue it equals the construction time,
     * so it has already passed.
     */
    internal var lastActivityMillis = currentTimeMillis

    /**
     * Boot always sorts ahead of PhaseChanged; every other pair compares by time, with Empty and
     * Boot counting as 0. Example: Empty against a PhaseChanged with updateTime 1000 gives 0 vs
     * 1000, so Empty comes first; two Boots compare equal, and PriorityQueue promises no order
     * between equal elements.
     */
    private val timeComparator = Comparator<MonitorEvent> { e1, e2 ->
        fun getCurrentTime(event: MonitorEvent): Long = when (event) {
            is MonitorEvent.Empty -> 0L
            is MonitorEvent.Boot -> 0L
            is MonitorEvent.PhaseChanged -> event.updateTime
        }
        when {
            (e1 is MonitorEvent.Boot) && (e2 is MonitorEvent.PhaseChanged) -> -1
            (e1 is MonitorEvent.PhaseChanged) && (e2 is MonitorEvent.Boot) -> 1
            else -> getCurrentTime(e1).compareTo(getCurrentTime(e2))
        }
    }

    /**
     * Starts with room for 16 elements; the head is the smallest element by timeComparator.
     */
    internal val actionQueue = PriorityQueue(16, timeComparator)

    internal val mutex = Mutex()

    // Отдельный CoroutineScope для обработки очереди
    private val phaseScope = CoroutineUtils.createScope("LifecycleActionQueueImpl", Dispatchers.Default)

    // Отдельный CoroutineScope для обработки действий
    private val actionScope = CoroutineUtils.createScope("LifecycleActionQueueImpl", Dispatchers.IO)

    /**
     * The running monitor coroutine, or null once it has paused; it is read and replaced only
     * under synchronized(this).
     */
    private var monitorJob: Job? = null

    /**
     * Добавляет действие в очередь действий и запускает ее обработку, если не запущено.
     */
    override fun enqueue(event: MonitorEvent) {
        // Uses the same lock as the exit check in launchMonitor, so moving the deadline and the
        // active check cannot interleave with a monitor that is stopping.
        synchronized(this) {
            lastActivityMillis = currentTimeMillis + IDLE_TIMEOUT.inWholeMilliseconds
            // The check is true both when no job exists yet (null) and when the job has finished
            // or been cancelled.
            if (monitorJob?.isActive != true) {
                monitorJob = launchMonitor()
            }
        }
        // The push runs outside the lock on the IO scope, so the event may reach the queue after
        // the monitor has already started draining.
        actionScope.launch { PushActionCoroutine(event, this@LifecycleActionQueue)() }
    }

    private fun launchMonitor(): Job = phaseScope.launch {
        drainActionQueue(this@LifecycleActionQueue)
        // Under the lock, so the next enqueue launches a fresh loop; an enqueue that found this
        // loop still active as it stopped gets a fresh loop here.
        synchronized(this@LifecycleActionQueue) {
            if (monitorJob === coroutineContext[Job]) {
                // Example: an enqueue at time t sets the deadline to t+600000 ms; a drain that
                // returns at t+5000 starts a new monitor, and one that returns after t+600000
                // leaves null.
                monitorJob = if (lastActivityMillis > currentTimeMillis) launchMonitor() else null
            }
        }
        Logger.debug("LifecycleActionQueueImpl", "[monitorActions] Monitor is paused")
    }

    /**
     * Each branch joins the job it starts, so a call returns only when that work has completed or
     * been cancelled.
     */
    internal suspend fun handleAction(action: MonitorEvent) {
        return when (action) {
            is MonitorEvent.Boot -> {
                Logger.debug("LifecycleActionQueueImpl", "[handleBootAction] $action")
                bootInteractor.startBootAction(action.action).join()
            }

            is MonitorEvent.PhaseChanged -> {
                val currentPhase = phaseRepository.phase
                Logger.debug("LifecycleActionQueueImpl", "[handlePhaseAction] $action, currentPhase=$currentPhase")
                val phase = action.phase

                // Перезапускаем фазу отключения, если она ещё не завершена
                if (currentPhase is MonitorLifecyclePhase.Disable &&
                    phaseRepository.disablePhaseInProgress
                ) {
                    Logger.debug(
                        "LifecycleActionQueueImpl",
                        "[handlePhaseAction] Monitor is still in disable phase, restarting it"
                    )
                    // The stored phase is left unchanged; only the disable job is rerun, using the
                    // incoming wipe flag when the incoming phase is Disable, else the stored one.
                    selectDisableJob((phase as? MonitorLifecyclePhase.Disable)?.wipe ?: currentPhase.wipe).join()
                    return
                }

                // The new phase is stored before its job starts, so anything that reads
                // phaseRepository during the job sees the new phase.
                phaseRepository.phase = phase

                // Uninitialized launches an empty coroutine and joins it, so for that phase only
                // the stored phase changes.
                when (phase) {
                    is MonitorLifecyclePhase.Uninitialized -> actionScope.launch {
                    }.join()

                    is MonitorLifecyclePhase.Init -> initInteractor.startInit().join()

                    is MonitorLifecyclePhase.Enroll -> {
                        // A missing or non-Boolean parameter falls back to false through the safe
                        // cast and the elvis operator; the same holds in the Provision branch.
                        val inKme = action.params["inKme"] as? Boolean ?: false
                        val initiatedByUser = action.params["initiatedByUser"] as? Boolean ?: false

                        enrollmentInteractor.startEnrollment(inKme, initiatedByUser).join()
                    }

                    is MonitorLifecyclePhase.Provision -> {
                        val inKme = action.params["inKme"] as? Boolean ?: false
                        val initiatedByUser = action.params["initiatedByUser"] as? Boolean ?: false
                        val allowKnoxContainer = action.params["allowKnoxContainer"] as? Boolean ?: false

                        // While paused, the work-profile path runs and allowKnoxContainer goes
                        // unused; the join applies to whichever job the if returns.
                        if (monitorInfo.isPaused) {
                            workProfileProvisionInteractor.startProvision(inKme, initiatedByUser)
                        } else {
                            provisionInteractor.startProvision(inKme, initiatedByUser, allowKnoxContainer)
                        }.join()
                    }

                    is MonitorLifecyclePhase.Compliance -> complianceInteractor.start().join()

                    is MonitorLifecyclePhase.Control -> actionScope.launch {
                        // The control coroutine runs as a child of actionScope, so stop cancels it
                        // along with the other actions.
                        startControlCoroutine(this@LifecycleActionQueue)
                    }.join()

                    is MonitorLifecyclePhase.Disable -> selectDisableJob(
                        phase.wipe
                    ).join()

                    is MonitorLifecyclePhase.Upgrade -> upgradeInteractor.getJob().join()
                }
            }

            is MonitorEvent.Empty -> {}
        }
    }

    /** Stops taking and running actions (a newly built graph's queue takes over). */
    override fun stop() {
        // A cancelled scope starts no new work, so coroutines launched by later enqueue calls are
        // cancelled at once and this instance cannot be restarted.
        phaseScope.cancel()
        actionScope.cancel()
    }

    /**
     * wipe is checked first and wipes using the current connection state; otherwise a paused
     * monitor wipes with false, and in every other case a plain disable runs. Example: wipe=false
     * with isPaused=true gives startWipe(false).
     */
    fun selectDisableJob(wipe: Boolean): Job =
        when {
            wipe -> {
                wipeDeviceInteractor.startWipe(monitorInfo.isConnected)
            }

            monitorInfo.isPaused -> {
                wipeDeviceInteractor.startWipe(false)
            }

            else -> {
                disableMonitorInteractor.startDisable()
            }
        }

    companion object {
        /**
         * enqueue adds this to the current time to set the idle deadline.
         */
        val IDLE_TIMEOUT = 10.toDuration(DurationUnit.MINUTES)
        val DEBOUNCE_DELAY = 2.toDuration(DurationUnit.SECONDS)

        const val INITIAL_SEQUENCE = 0
    }
}

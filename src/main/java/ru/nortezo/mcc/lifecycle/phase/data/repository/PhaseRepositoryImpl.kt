/*
 * Keeps the monitor lifecycle phase and a disable-in-progress flag in shared preferences, reached
 * through a direct-boot-aware lazy factory, and sends each phase write to subscribers. Setting the
 * phase commits to the main store first, then tries the nullable second store from getAfterUnlock,
 * then emits. Reading the phase falls back to Uninitialized(false) when nothing is saved.
 */
package ru.nortezo.mcc.lifecycle.phase.data.repository

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.lifecycle.phase.data.datasource.PhaseDataSource
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase

import unnamed.Logger
import unnamed.PhaseRepository

class PhaseRepositoryImpl(
    private val phaseDataSourceFactory: DirectBootAwareLazyFactory<PhaseDataSource>
) : PhaseRepository {
    companion object {
        private const val TAG = "PhaseRepositoryImpl"

        const val DISABLE_IN_PROGRESS_KEY = "disable.inprogress"
        const val PHASE_KEY = "monitor.lifecycle.phase"
    }

    /**
     * A PublishSubject replays nothing, so a subscriber sees only the phases set after it
     * subscribes, never the current one.
     */
    private val phaseSubject: PublishSubject<MonitorLifecyclePhase> = PublishSubject.create()

    /**
     * This is resolved through the factory on every access rather than cached.
     */
    private val phaseDataSource: PhaseDataSource
        get() = phaseDataSourceFactory.get()

    /**
     * When this is null, the second copy is skipped and phaseLocked returns null.
     */
    private val phaseDataSourceLocked: PhaseDataSource?
        get() = phaseDataSourceFactory.getAfterUnlock()

    override var disablePhaseInProgress: Boolean
        get() = phaseDataSource.get(DISABLE_IN_PROGRESS_KEY, false)
        set(value) = phaseDataSource.put(DISABLE_IN_PROGRESS_KEY, value)

    override var phase: MonitorLifecyclePhase
        get() = phaseDataSource.getIfExist(PHASE_KEY, MonitorLifecyclePhase::class)
            ?: MonitorLifecyclePhase.Uninitialized(false)
        set(value) {
            // The main store is written first, so if this throws, neither the second copy nor the
            // emission happens.
            phaseDataSource.commit(PHASE_KEY, value)
            // The copy in direct-boot storage is best effort only
            try {
                phaseDataSourceLocked?.commit(PHASE_KEY, value)
            } catch (e: Throwable) {
                Logger.warning(TAG, "Failed to save phase into device storage")
            }
            // This emits even when the second copy failed, because that failure is caught and only
            // logged.
            phaseSubject.onNext(value)
        }

    override val phaseLocked: MonitorLifecyclePhase?
        get() = phaseDataSourceLocked?.getIfExist(PHASE_KEY, MonitorLifecyclePhase::class)

    override fun subscribeOnPhaseUpdate(): Observable<MonitorLifecyclePhase> = phaseSubject
}

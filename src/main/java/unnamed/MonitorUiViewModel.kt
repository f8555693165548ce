package unnamed

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy

import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.internal.ContextScope

import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import ru.nortezo.mcc.monitorui.presentation.model.Stage

/**
 * View model of the monitor UI screen.
 */
internal class MonitorUiViewModel(
    private val router: MonitorUiRouter,
    private val monitorInfo: MonitorInfo,
    private val monitorExtraInfoRepository: MonitorExtraInfoRepository,
    private val permissionRepository: PermissionRepository,
    private val exportLogFilesToDownloadsUseCase: ExportLogFilesController,
    private val checkIsKnoxMobileEnrollmentUseCase: CheckIsKnoxMobileEnrollmentUseCase,
    private val initProvisionUseCase: InitProvisionUseCase,
) : BaseViewModel() {

    /**
     * Stream of reducers applied to the Monitor UI state.
     */
    private val stageSubject = StateEmitter<(MonitorUiViewState) -> MonitorUiViewState>()

    /**
     * Disposables of this view model.
     */
    private val disposables = mutableListOf<Disposable>()

    /**
     * Coroutine scope of this view model.
     */
    private val scope = CoroutineUtils.createScope("MonitorUiViewModel", Dispatchers.IO) as ContextScope

    /**
     * Get current monitor stage based on the current device lifecycle phase and other parameters,
     * emit it and subscribe to permission progress updates.
     */
    fun refreshStage(systemFlags: Int) {
        val stage = when {
            // The empty stage takes priority over every lifecycle phase.
            monitorExtraInfoRepository.shouldShowEmptyStage() -> {
                Stage.Empty
            }
            else -> when (monitorInfo.getLifecyclePhase()) {
                is MonitorLifecyclePhase.Uninitialized -> {
                    // The Knox Mobile Enrollment check runs only while the start screen has not
                    // been shown. Marking it shown means later refreshes in this phase give Ready.
                    if (!monitorExtraInfoRepository.isStartScreenShown() && checkIsKnoxMobileEnrollmentUseCase.execute()) {
                        // If UNINITIALIZED due to KME scenario - start initialization from the Start screen
                        monitorExtraInfoRepository.markStartScreenShown()
                        Stage.Start
                    } else {
                        Stage.Ready
                    }
                }
                is MonitorLifecyclePhase.Provision,
                is MonitorLifecyclePhase.Enroll,
                is MonitorLifecyclePhase.Compliance,
                -> Stage.Ready
                is MonitorLifecyclePhase.Init,
                is MonitorLifecyclePhase.Control,
                is MonitorLifecyclePhase.Upgrade,
                is MonitorLifecyclePhase.Disable,
                -> Stage.Info(systemFlags)
            }
        }
        val isProgress = stage is Stage.Info
        // Only the Info stage reads the stored permission progress; every other stage emits 0.
        val progress = if (isProgress) permissionRepository.getProgress() else 0
        // isProgress is always false here. Whether the stage is Info is passed as isSubStage
        // instead.
        emitStageState(
            stage = stage,
            isProgress = false,
            isSubStage = isProgress,
            progress = progress,
        )

        // Progress updates from the permission repository
        permissionRepository.observeProgress()
            .H(Schedulers.io())
            .m()
            .l(100L)
            .subscribeBy(onNext = BrightnessValueHandler(this))
            .also(disposables::add)
    }

    /**
     * Emits one reducer that sets the stage together with its progress fields, so they change in a
     * single state update.
     */
    fun emitStageState(
        stage: Stage,
        isProgress: Boolean,
        isSubStage: Boolean?,
        progress: Int?,
    ) {
        stageSubject.emit(
            ReducerFactory.stageReducerFor(
                stage = stage,
                isProgress = isProgress,
                isSubStage = isSubStage,
                progress = progress,
            ),
        )
    }

    /**
     * Emit only new permission manager progress value, i.e. do not change anything else.
     */
    fun emitProgress(progress: Int) {
        stageSubject.emit(ReducerFactory.progressReducerFor(progress))
    }

    /**
     * Emit a reducer that sets the load state to [LoadState.Idle].
     */
    fun emitUpdate() {
        stageSubject.emit(ReducerFactory.reducerFor(LoadState.Idle))
    }
}

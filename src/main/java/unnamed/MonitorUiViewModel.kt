package unnamed

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy

import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import ru.nortezo.mcc.monitorui.presentation.model.Stage

/**
 * View model of the monitor UI screen.
 */
class MonitorUiViewModel(
    val router: MonitorUiRouter,
    private val monitorInfo: MonitorInfo,
    private val monitorExtraInfoRepository: MonitorExtraInfoRepository,
    private val permissionRepository: PermissionRepository,
    val exportLogFilesToDownloadsUseCase: ExportLogFilesController,
    private val checkIsKnoxMobileEnrollmentUseCase: CheckIsKnoxMobileEnrollmentUseCase,
    val initProvisionUseCase: InitProvisionUseCase,
) : BaseViewModel() {

    /**
     * Stream of reducers applied to the Monitor UI state.
     */
    val stageSubject = StateEmitter<(MonitorUiViewState) -> MonitorUiViewState>()

    /**
     * Disposables of this view model.
     */
    val disposables = mutableListOf<Disposable>()

    /**
     * Current subscription to permission progress updates.
     */
    private var progressDisposable: Disposable? = null

    /**
     * Coroutine scope of this view model.
     */
    private val scope = CoroutineUtils.createScope("MonitorUiViewModel", Dispatchers.IO)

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
            else -> when (monitorInfo.lifecyclePhase) {
                // No stored phase yet is a fresh agent, as Uninitialized.
                is MonitorLifecyclePhase.Uninitialized, null -> {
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
        val progress = if (isProgress) permissionRepository.state else 0
        // isProgress is always false here. Whether the stage is Info is passed as isSubStage
        // instead.
        emitStageState(
            stage = stage,
            isProgress = false,
            isSubStage = isProgress,
            progress = progress,
        )

        // Progress updates from the permission repository
        progressDisposable?.let {
            it.dispose()
            disposables.remove(it)
        }
        permissionRepository.stateObservable
            .subscribeOn(Schedulers.io())
            .distinctUntilChanged()
            .debounce(100L, TimeUnit.MILLISECONDS)
            .subscribeBy(onNext = BrightnessValueHandler(this))
            .also {
                progressDisposable = it
                disposables.add(it)
            }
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
        stageSubject.emit(ApplyStateLambda(progress))
    }

    /**
     * The toolbar's up arrow goes back, as the back key does.
     */
    fun emitUp() {
        router.back()
    }

    /**
     * Exports the log files to Downloads off the main thread; the export state is emitted before
     * and after it.
     */
    fun emitLogsExport() {
        scope.launch { RunAndPostStateLambda(this@MonitorUiViewModel).invoke() }
    }

    /**
     * Emit a reducer that sets the load state to [LoadState.Idle].
     */
    fun emitUpdate() {
        stageSubject.emit(ReducerFactory.reducerFor(LoadState.Idle))
    }
}

/*
 * Keeps the monitor info screen state as a fold of state-transform functions. postAction,
 * putResult and putInfo push transforms into a PublishSubject whose emissions arrive on the
 * computation scheduler. Collecting stateFlowTransform subscribes to that buffer, launches
 * SyncInfoLambda in scope and starts the setting and kiosk-return sources. It then applies each
 * transform from actionSubject to the previous state and copies the resulting items into
 * infoValues. Transforms posted before the first collection are lost, because a PublishSubject
 * keeps nothing for later subscribers.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.launch
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase

class MonitorInfoViewModel(
    internal val monitorConfigRepository: MonitorConfigRepository,
    internal val getSocketServerConfigUseCase: SocketServerConfigSource,
    internal val getMdmServerConfigUseCase: MdmConfigSource,
    internal val monitorInfo: MonitorInfo,
    internal val extraInfoRepo: ProvisioningStateSource,
    private val phaseRepository: PhaseRepository,
    internal val subscribeOnPhaseChangeUseCase: PhaseUpdateContract,
    internal val exceptionToErrorDetailsMapper: ExceptionMapper,
    internal val exportLogFilesToDownloadsUseCase: ExportLogFilesController,
    private val observeMdmServerConfigUseCase: MdmServerConfigStream,
    internal val observeSocketServerConfigUseCase: SocketConfigSource,
    internal val assignableSupervisor: AssignableScheduler,
    internal val startMonitorServiceUseCase: StartMonitorServiceUseCase,
    private val parentViewModel: MonitorUiViewModel,
    private val checkIsReturnToKioskAvailableUseCase: CheckIsReturnToKioskAvailableUseCase,
    internal val maybeRestoreScreenLockUseCase: MaybeRestoreScreenLockUseCase,
) : BaseViewModel() {

    /**
     * Entry point for every posted transform; it has no subscriber until stateFlowTransform is
     * collected.
     */
    private val publisher = PublishSubject.create<(MonitorInfoViewState) -> MonitorInfoViewState>()
    private val bufferedActions: Observable<(MonitorInfoViewState) -> MonitorInfoViewState> =
        publisher.observeOn(Schedulers.computation())

    /**
     * Source of the transforms that stateFlowTransform folds.
     */
    internal val actionSubject = StateEmitter<(MonitorInfoViewState) -> MonitorInfoViewState>()

    /**
     * Starts empty and is replaced with the items of each folded state, so it holds the latest
     * state's rows.
     */
    var infoValues: Map<SettingKey, ListItem> = mutableMapOf()
        private set

    private val infoStore = LinkedHashMap<Any?, Any?>()

    val disposables = mutableListOf<Disposable>()

    /** Row actions running, by row: a row's action is not started again while it runs. */
    val stateCache = mutableMapOf<SettingKey, Boolean>()

    /**
     * SupervisorJob keeps one failed child from cancelling the others; the sync job runs here on
     * the IO dispatcher, and exportLogs hands this scope over.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineName(tag))

    val stateFlowTransform = actionSubject
        .asFlow()
        .onStart {
            MonitorLogger.debug(tag, "[onStart]")
            // Subscribing here, on the first collection, is what starts delivery of posted
            // transforms; the subscription joins disposables.
            val bufferDisposable = bufferedActions
                .doOnNext { MonitorLogger.debug(tag, "buffer onNext received") }
                .subscribeBy(onNext = ConfigCallbackLambda(this@MonitorInfoViewModel))
            MonitorLogger.debug(tag, "[startBufferEmission] subscribed on buffer emission")
            disposables.add(bufferDisposable)
            scope.launch { SyncInfoLambda(this@MonitorInfoViewModel).invokeSuspend() }

            MonitorLogger.debug(tag, "[observeMonitorInfoChanges]")
            // Both LAST_SYNC_TIME sources pass isControlPhase as the enabled supplier; the second
            // maps every emission to the last sync time, or "-" when none is known.
            observeSetting(
                SettingKey.LAST_SYNC_TIME,
                enabledSupplier = ::isControlPhase,
                source = { extraInfoRepo.observeChanges().map { it } }
            )
            observeSetting(
                SettingKey.LAST_SYNC_TIME,
                enabledSupplier = ::isControlPhase,
                mapper = { extraInfoRepo.lastSynchronizationTime ?: "-" },
                source = ServiceAccessLambda(this@MonitorInfoViewModel)
            )
            // A config without a connection shows "-" as the MDM URL.
            observeSetting(
                SettingKey.MDM_URL,
                source = { observeMdmServerConfigUseCase.observe().map { it.connection?.serverUrl ?: "-" } }
            )
            observeSetting(
                SettingKey.SS_URL,
                source = SettingsLambda(this@MonitorInfoViewModel)
            )

            // Success posts a transform carrying the availability flag; errors go to
            // KioskCheckErrorHandler instead of the state.
            val disposable = checkIsReturnToKioskAvailableUseCase.execute()
                .subscribeBy(
                    onSuccess = { available -> postAction(CopyWithFlagLambda(available)) },
                    onError = KioskCheckErrorHandler
                )

            disposables.plusAssign(disposable)
        }
        .runningFold(MonitorInfoViewState()) { state, action -> action(state) }
        .onEach { infoValues = it.items }

    fun resetState() {
        // The reset travels through the same queue as other transforms, so it is applied after
        // those posted before it.
        putResult(ActionResult.EmptyResult)
    }

    /**
     * Read on each call, so it follows the current phase rather than the phase at subscription
     * time.
     */
    internal fun isControlPhase(): Boolean =
        phaseRepository.phase == MonitorLifecyclePhase.Control

    internal fun postAction(function: (MonitorInfoViewState) -> MonitorInfoViewState) {
        publisher.onNext(function)
    }

    /**
     * Wraps the result in a transform, so results reach the state only through the fold.
     */
    internal fun putResult(result: ActionResult) {
        postAction(SettingsCopyLambda(result))
    }

    internal fun putInfo(infoKind: SettingKey, statusInfo: ListItem?) {
        // A null item posts nothing and leaves the state unchanged.
        statusInfo?.let { postAction(PutEntryLambda(infoKind, it)) }
    }

    /** Exports the log files to Downloads; the progress and the result go to the screen's state. */
    fun exportLogs() = LogsExportAction(scope, this)()

    // Subscribes to the source on the background scheduler and hands each mapped value over for the given info kind
    private fun observeSetting(
        infoKind: SettingKey,
        flagSupplier: () -> Boolean = { false },
        enabledSupplier: () -> Boolean? = { null },
        mapper: (Any) -> Any = { it },
        source: () -> Observable<out Any>
    ) = disposables.add(
        source()
            .subscribeOn(Schedulers.computation())
            .map(mapper)
            .subscribeBy(
                onError = { MonitorLogger.warning(tag, "[observeSetting] $infoKind", it) },
                onNext = StatusUpdateAction(this, infoKind, enabledSupplier, flagSupplier)
            )
    )

    internal companion object {
        const val tag = "MonitorInfoViewModel"
    }
}

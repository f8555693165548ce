package unnamed

import androidx.lifecycle.asFlow
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.launch
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase

/**
 * Screen state is a fold of state-to-state functions over a MonitorInfoViewState. Actions enter
 * through publisher, and only the functions arriving on actionSubject are applied.
 */
class MonitorInfoViewModel(
    private val monitorConfigRepository: MonitorConfigRepository,
    private val getSocketServerConfigUseCase: GetSocketServerConfigUseCase,
    private val getMdmServerConfigUseCase: MdmConfigSource,
    private val monitorInfo: MonitorInfo,
    private val extraInfoRepo: ProvisioningStateSource,
    private val phaseRepository: PhaseRepository,
    private val subscribeOnPhaseChangeUseCase: PhaseUpdateContract,
    private val exceptionToErrorDetailsMapper: ExceptionMapper,
    private val exportLogFilesToDownloadsUseCase: ExportLogFilesController,
    private val observeMdmServerConfigUseCase: MdmServerConfigStream,
    private val observeSocketServerConfigUseCase: ObserveSocketServerConfigUseCase,
    private val assignableSupervisor: AssignableScheduler,
    private val startMonitorServiceUseCase: StartMonitorServiceUseCase,
    private val parentViewModel: MonitorUiViewModel,
    private val checkIsReturnToKioskAvailableUseCase: CheckIsReturnToKioskAvailableUseCase,
    private val maybeRestoreScreenLockUseCase: MaybeRestoreScreenLockUseCase,
) : BaseViewModel() {

    /**
     * A PublishSubject does not replay. Actions posted before onStart subscribes to
     * bufferedActions are lost.
     */
    private val publisher = PublishSubject<(MonitorInfoViewState) -> MonitorInfoViewState>()
    private val bufferedActions: Observable<(MonitorInfoViewState) -> MonitorInfoViewState> =
        publisher.i(ActionDelays.delayEach)

    private val actionSubject = StateEmitter<(MonitorInfoViewState) -> MonitorInfoViewState>()

    /**
     * Updated only by the onEach below. It stays empty until the flow is collected and has
     * emitted.
     */
    var infoValues: Map<InfoKind, StatusInfo> = mutableMapOf()
        private set

    private val infoStore = LinkedHashMap<Any?, Any?>()

    private val disposables = mutableListOf<Disposable>()

    private val scope = createNamedScope(tag, Dispatchers.IO)

    /**
     * onStart runs once per collection. Each collector therefore adds another buffer subscription,
     * startup job and set of observers to disposables and scope.
     */
    val stateFlowTransform = actionSubject
        .asFlow()
        .onStart {
            MonitorLogger.debug(tag, "[onStart]")
            val bufferDisposable = bufferedActions
                .p(BufferTransforms.bufferedAction)
                .subscribeBy(onNext = BufferedActionConsumer(this@MonitorInfoViewModel))
            MonitorLogger.debug(tag, "[startBufferEmission] subscribed on buffer emission")
            disposables.add(bufferDisposable)
            // Launched without waiting. The startup job runs alongside the subscriptions made
            // below.
            scope.launch(block = StartupJob(this@MonitorInfoViewModel, null))

            MonitorLogger.debug(tag, "[observeMonitorInfoChanges]")
            observeSetting(
                InfoKind.LAST_SYNC_TIME,
                flagSupplier = LastFoundTimeFlag(this@MonitorInfoViewModel),
                source = LastFoundTimeSource(this@MonitorInfoViewModel)
            )
            observeSetting(
                InfoKind.LAST_SYNC_TIME,
                flagSupplier = ConnectedTimeFlag(this@MonitorInfoViewModel),
                mapper = ConnectedTimeMapper(this@MonitorInfoViewModel),
                source = ConnectedTimeSource(this@MonitorInfoViewModel)
            )
            observeSetting(
                InfoKind.MDM_URL,
                source = MdmServerUrlSource(this@MonitorInfoViewModel)
            )
            observeSetting(
                InfoKind.SS_URL,
                source = SocketServerUrlSource(this@MonitorInfoViewModel)
            )

            // onError is supplied so that a failed kiosk check goes to KioskCheckErrorHandler
            // instead of RxJava's global error handler.
            val disposable = checkIsReturnToKioskAvailableUseCase.execute()
                .r(IndexedCallback(this@MonitorInfoViewModel, 18))
                .subscribeBy(onError = KioskCheckErrorHandler.instance)

            disposables.plusAssign(disposable)
        }
        .runningFold(MonitorInfoViewState()) { state, action -> action(state) }
        .onEach { infoValues = it.items }

    fun resetState() {
        // Resetting posts EmptyResult as an ordinary action. Items already in the state are kept.
        putResult(ErrorReportEvent.EmptyResult)
    }

    internal fun isControlPhase(): Boolean =
        phaseRepository.getPhase() == MonitorLifecyclePhase.Control

    /**
     * Every change goes through publisher, so it is applied in order with all other posted
     * actions.
     */
    private fun postAction(function: (MonitorInfoViewState) -> MonitorInfoViewState) {
        publisher.onNext(function)
    }

    internal fun putResult(result: ErrorReportEvent) {
        postAction(MonitorInfoActions.putResult(result))
    }

    /**
     * A null statusInfo posts nothing, and the existing entry for infoKind stays.
     */
    internal fun putInfo(infoKind: InfoKind, statusInfo: StatusInfo?) {
        statusInfo?.let { postAction(MonitorInfoActions.putInfo(infoKind, it)) }
    }

    // Subscribes to the source on the background scheduler and hands each mapped value over for the given info kind
    private fun observeSetting(
        infoKind: InfoKind,
        flagSupplier: () -> Boolean = { true },
        enabledSupplier: () -> Any? = { null },
        mapper: (Any?) -> Any? = { it },
        source: () -> Observable<Any?>
    ) = disposables.add(
        source()
            .H(Schedulers.computation())
            .p(mapper)
            .subscribeBy(
                onError = SettingErrorHandler(this),
                onNext = SettingValueConsumer(this, infoKind, flagSupplier, enabledSupplier)
            )
    )

    private companion object {
        const val tag = "MonitorInfoViewModel"
    }
}

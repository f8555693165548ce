package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.util.Patterns
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.runningFold
import ru.nortezo.mcc.usersetup.domain.model.QrScanException
import ru.nortezo.mcc.usersetup.domain.model.SetUpConfig

@SuppressLint("StaticFieldLeak")
class SetUpViewModel(
  private val appContext: Context,
  private val setUpInteractor: DeviceSetUpContract,
  private val router: SetUpRouter,
  private val mapper: QrPayloadMapper,
) : BaseViewModel() {

  private var setupConfig: SetUpConfig? = null
  private val flowEventChannel =
    StateEmitter<(SetUpByQrOptionViewState) -> SetUpByQrOptionViewState>()
  private val setUpOptionsResult = StateEmitter<ValidationState>()
  private val sendSetUpConfigResult = StateEmitter<Result<Unit>>()
  private val scanQrEvents = StateEmitter<Result<String>>()

  /**
   * Each emitted action is a reducer folded into the state, starting from a default
   * SetUpByQrOptionViewState. Every resulting state also caches its config.
   */
  val state =
    flowEventChannel.asFlow()
      .onStart {
        val camera = ContextCompat.checkSelfPermission(appContext, Manifest.permission.CAMERA)
        // Dispatched on start, so the camera-permission flag is queued ahead of later actions.
        dispatchAction(PermissionStateUpdater(camera))
      }
      .runningFold(SetUpByQrOptionViewState()) { state, op -> op.invoke(state) }
      .distinctUntilChanged()
      .onEach { state -> setupConfig = state.config }
      .flowOn(Dispatchers.Main)

  /**
   * Actions are applied in emission order, each to the state left by the previous one.
   */
  fun dispatchAction(action: SetUpByQrOptionViewState.() -> SetUpByQrOptionViewState) {
    flowEventChannel.emit(action)
  }

  /** The set-up address's check (Idle, or the URL error) for each address sent. */
  fun observeSetUpOptionsResultValue(): Flow<ValidationState> = setUpOptionsResult.asFlow()

  /** Whether each set-up reached the set-up interactor. */
  fun observeSendSetUpConfigResultValue(): Flow<Result<Unit>> = sendSetUpConfigResult.asFlow()

  /**
   * Enrolment by the device's identifiers at the entered set-up address (FormFragment); an
   * address that is not a web address is refused and nothing is sent.
   */
  fun sendBonusValue(url: String) {
    val config = SetUpConfig.Imei(url.trim())
    if (!Patterns.WEB_URL.matcher(config.serverUrl).matches()) {
      setUpOptionsResult.emit(ValidationState.Error(listOf(InputErrorType.URL)))
      return
    }
    setUpOptionsResult.emit(ValidationState.Idle)
    sendSetUpConfigResult.emit(submit(config))
  }

  /** The codes the scanner read (QrScanFragment), or its errors. */
  val readScanQrEvent: Flow<Result<String>> = scanQrEvents.asFlow()

  fun onQrReadSuccess(text: String) = scanQrEvents.emit(Result.success(text))

  fun onQrReadError(error: Throwable) = scanQrEvents.emit(Result.failure(QrScanException(error)))

  /** A scanned code's set-up: its payload read by the mapper, then handed to the set-up interactor. */
  fun processQrResult(scan: Result<String>): Flow<Result<Unit>> = flow {
    val result = scan.mapCatching { mapper.map(it) }.fold({ submit(it) }, { Result.failure(it) })
    // a failed scan stops the scanner with its error (QrSetUpCollectJob's Stop state)
    result.onFailure { dispatchAction(WorkProfileStateUpdater(SyncState.Stop(it))) }
    emit(result)
  }

  private fun submit(config: SetUpConfig): Result<Unit> = runCatching {
    dispatchAction(SetUpConfigUpdateLambda(config))
    setUpInteractor(config)
    router.onSetUpComplete()
  }
}

package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.runningFold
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
    StateEmitter<(SetUpByQrOptionState) -> SetUpByQrOptionState>()

  /**
   * Each emitted action is a reducer folded into the state, starting from a default
   * SetUpByQrOptionState. Every resulting state also caches its setUpConfig.
   */
  val state =
    flowEventChannel.asFlow()
      .onStart {
        appContext.check(Manifest.permission.CAMERA)
        // Dispatched on start, so the camera-permission flag is queued ahead of later actions.
        dispatchAction { copy(showCameraPermissionRequired = true) }
      }
      .runningFold(SetUpByQrOptionState()) { state, op -> op.invoke(state) }
      .distinctUntilChanged()
      .onEach { state -> setupConfig = state.setUpConfig }
      .flowOn(Dispatchers.Main)

  /**
   * Actions are applied in emission order, each to the state left by the previous one.
   */
  fun dispatchAction(action: SetUpByQrOptionState.() -> SetUpByQrOptionState) {
    flowEventChannel.emit(action)
  }
}

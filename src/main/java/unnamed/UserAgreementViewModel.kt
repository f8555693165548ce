package unnamed

import android.content.Context
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.onEach
import ru.nortezo.mcc.useragreement.domain.model.UserAgreement
import ru.nortezo.mcc.useragreement.presentation.view.UserAgreementActivity

internal class UserAgreementViewModel(
  private val context: Context,
  private val userAgreementNotifier: UserAgreementNotifier,
  private val repository: UserAgreementRepository
) {
  private val commands: StateEmitter<(UserAgreementViewState) -> UserAgreementViewState> =
    StateEmitter()
  private var subscription: Disposable? = null
  private var agreement: UserAgreement? = null

  /**
   * Collecting the flow starts the repository subscription. It is stored so acceptAgreement can
   * dispose it.
   */
  private val stateFlow: Flow<UserAgreementViewState> = commands
    .asFlow()
    .onStart {
      subscription = repository.observeChanges()
        .D(Unit)
        .r { userAgreementErrorLogger(it) }
        .H(Schedulers.computation())
        .subscribeBy(onError = UserAgreementErrorLogger)
    }
    .runningFold(
      initial = UserAgreementViewState(),
      operation = { acc, value -> value(acc) }
    )
    .onEach { newState -> this@UserAgreementViewModel.agreement = newState.agreement }

  private val scope = createScope(LT, Dispatchers.IO)

  private fun sendCommandResult(result: Throwable?) {
    Logger3.instance.debug(LT, "[sendCommandResult] result=$result")
    // With no callback registered, the result is only logged.
    UserAgreementActivity.resultCallback?.invoke(result)
  }

  private fun dispatchCommand(command: (UserAgreementViewState) -> UserAgreementViewState) {
    commands.push(command)
  }

  fun acceptAgreement(agreement: UserAgreement) {
    // Stops observing changes before the agreement is cleared from the state, along with the error
    // flag.
    subscription?.dispose()
    subscription = null
    userAgreementNotifier.updateNotification(agreement)
    dispatchCommand { it.copy(agreement = null, isError = false) }
  }

  private companion object {
    private const val LT = "UserAgreementViewModel"
    private const val defaultIndex = 0
  }
}

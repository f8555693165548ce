/*
 * Holds the user-agreement screen state as a fold of commands, where each pushed function maps the
 * previous state to the next, starting from an empty state. Collecting stateFlow starts a
 * repository subscription that reloads on each change, and every new state's agreement is cached
 * in agreement. Accepting disposes that subscription, marks the agreement notified and clears it
 * from the state. Destroying disposes the subscription and cancels the IO scope.
 */
package unnamed

import android.content.Context
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.onEach
import ru.nortezo.mcc.useragreement.domain.model.UserAgreement
import ru.nortezo.mcc.useragreement.presentation.view.UserAgreementActivity

class UserAgreementViewModel(
  internal val context: Context,
  private val userAgreementNotifier: UserAgreementNotifier,
  internal val repository: UserAgreementRepository
) {
  /**
   * Commands are state transformers rather than states, so each one changes only the fields it
   * copies.
   */
  private val commands: StateEmitter<(UserAgreementViewState) -> UserAgreementViewState> =
    StateEmitter()
  private var subscription: Disposable? = null
  internal var agreement: UserAgreement? = null

  val stateFlow: Flow<UserAgreementViewState> = commands
    .asFlow()
    .onStart {
      // Reassigned each time collection starts, and startWithItem makes the first load run
      // immediately instead of waiting for a change.
      subscription = repository.observeChanges()
        .startWithItem(Unit)
        // DispatchCallable2's last kind loads the stored agreement and its text file into the state; nothing while none is stored.
        .flatMapCompletable { Completable.fromCallable(DispatchCallable2(this@UserAgreementViewModel, 8)) }
        .subscribeOn(Schedulers.computation())
        .subscribeBy(onError = UserAgreementErrorLogger)
    }
    .runningFold(
      initial = UserAgreementViewState(),
      operation = { acc, value -> value(acc) }
    )
    .onEach { newState -> this@UserAgreementViewModel.agreement = newState.agreement }

  internal val scope = createScope(LT, Dispatchers.IO)

  internal fun sendCommandResult(result: Throwable?) {
    LogDispatcher.instance.debug(LT, "[sendCommandResult] result=$result")
    // Hands the result, which may be null, to the activity's static onError callback when one is
    // set.
    UserAgreementActivity.onError?.invoke(result)
  }

  internal fun dispatchCommand(command: (UserAgreementViewState) -> UserAgreementViewState) {
    commands.push(command)
  }

  /**
   * The subscription is disposed first, so repository changes can no longer reload the agreement
   * once it has been cleared.
   */
  fun acceptAgreement(agreement: UserAgreement) {
    subscription?.dispose()
    subscription = null
    MarkAgreementNotifiedAction(agreement, userAgreementNotifier)()
    dispatchCommand { it.copy(agreement = null) }
    dispatchCommand(ClearFlagLambda)
  }

  @Suppress("UNCHECKED_CAST")
  fun accept() {
    scope.launch(block = OnAgreementAcceptedContinuation(this, null) as suspend CoroutineScope.() -> Unit)
  }

  fun decline() {
    AgreementDeclinedAction(this).execute()
  }

  /** Back from the decline warning to the agreement. */
  fun recoverFromDeclineWarning() {
    dispatchCommand { it.copy(state = 1) }
  }

  fun destroy() {
    subscription?.dispose()
    scope.cancel()
  }

  internal companion object {
    private const val LT = "UserAgreementViewModel"
    private const val defaultIndex = 0
  }
}

/*
 * Completion handler for an app action: clears the in-progress flag for its key, then re-emits the
 * current item matching by uid and container, with actionInProgress set to false.
 */
package unnamed

import kotlin.Pair
import ru.nortezo.mcc.applications.model.UserManagedAppState

class UserAppActionCompletion(
  private val viewModel: UserAppsManagementViewModel,
  private val key: Pair<String, Boolean>,
  private val appState: UserManagedAppState
) : (Throwable?) -> Unit {

  override fun invoke(throwable: Throwable?) {
    LogDispatcher.instance.debug("UserAppsManagementViewModel", "[onItemActionClicked] invokeOnCompletion")
    viewModel.itemCache[key] = false
    val currentItems = viewModel.state.value.items
    val changedItem: UserManagedAppItem? = currentItems.firstOrNull {
      it.state.uid == appState.uid && it.state.container == appState.container
    }
    // When no current item matches, null is dispatched.
    viewModel.dispatchEvent(changedItem?.copy(actionInProgress = false))
  }
}

package unnamed

import ru.nortezo.mcc.applications.model.UserManagedAppState
import ru.nortezo.mcc.applications.model.exception.UpdateIncompatibleException

private const val TAG = "UserAppsManagementViewModel"

/**
 * Помечает элемент как выполняющий действие и выполняет его; при ошибке снимает отметку,
 * пишет ошибку в журнал и сообщает о ней.
 */
internal suspend fun UserAppsManagementViewModel.updateUserApp(userAppState: UserManagedAppState) {
    // If no item has this state, nothing is dispatched and no action runs.
    val item = state.value.items.firstOrNull { it.state == userAppState } ?: return
    val updatedItem = item.copy(actionInProgress = true)
    dispatchEvent(updatedItem)
    val result = runCatching { handleAction(item.state) }
    result.onFailure {
        // The list is read again because it may have changed during the action. If the item is
        // gone, null is dispatched.
        val currentItem = state.value.items.firstOrNull { it.state == userAppState }
        val state = currentItem?.copy(actionInProgress = false)
        dispatchEvent(state)
    }
    result.onFailure {
        Logger.instance.warning(TAG, "[onItemActionClicked] error occurred", it)
    }
    result.onFailure {
        // The flag tells the handler whether the failure was an incompatible update. The item
        // passed is the one found before the action.
        emitErrorState(2, it, it is UpdateIncompatibleException, item)
    }
}

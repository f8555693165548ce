/*
 * UI item pairing a user-managed app's state with a flag for an action in progress.
 */
package unnamed

import ru.nortezo.mcc.applications.model.UserManagedAppState

data class UserManagedAppItem(
    val state: UserManagedAppState,
    val actionInProgress: Boolean
)

/*
 * DispatchCallable as written (not built; its built part is DispatchCallable.kt): the merged
 * callable of the profile shortcut screen (tag 1) waits here until its view model is in the build
 * (tag 0, the admin extras, is built). (Dropped as repeats: tags 2 and 4, which DispatchCallable.kt holds, tag 3
 * and the user-managed apps tag, which LocationEventRepositoryImpl and UserAppsManagementViewModel hold inline.)
 */
package unnamed

import java.io.DataInputStream
import java.io.IOException
import java.util.concurrent.Callable

import kotlinx.coroutines.runBlocking

import ru.nortezo.mcc.applications.model.UserManagedAppState
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.commands.command.Command
import ru.nortezo.mcc.events.data.repository.LocationEventRepositoryImpl

/**
 * Runs one of six actions chosen by tag. p1 and p2 are cast inside each branch, so a mismatched
 * pair fails with ClassCastException or NullPointerException only when call runs.
 */
class DispatchCallable(
    private val p1: Any?,
    private val p2: Any?,
    private val tag: Int,
) : Callable<Any?> {
    /**
     * Declared so Java callers see IOException, which only the stream-reading branch can raise.
     */
    @Throws(IOException::class)
    override fun call(): Any? = when (tag) {
        1 -> {
            val profileData = p1!! as ProfileData
            val instance = p2 as ProfileViewModel
            ProfileViewModel.createShortcut(profileData, instance)
            // Returns the same profileData, so the caller can keep chaining on it.
            profileData
        }

        else -> throw IllegalArgumentException("tag " + tag)

    }
}

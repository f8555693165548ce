/*
 * DispatchCallable as written (not built; its built part is DispatchCallable.kt): the merged
 * callables of the admin extras, profile shortcut, location events and user-managed apps screens
 * (tags 0, 1, 3 and the last) wait here until their view models are in the build.
 */
package unnamed

import java.io.DataInputStream
import java.io.IOException
import java.util.concurrent.Callable

import kotlinx.coroutines.runBlocking

import ru.nortezo.mcc.admin.domain.model.AdminExtras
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
        0 -> {
            val instance = p1!! as AdminExtrasViewModel
            val extras = p2 as AdminExtras
            instance.adminExtrasRepository.setAdminExtras(extras)
            Unit
        }

        1 -> {
            val profileData = p1!! as ProfileData
            val instance = p2 as ProfileViewModel
            ProfileViewModel.createShortcut(profileData, instance)
            // Returns the same profileData, so the caller can keep chaining on it.
            profileData
        }

        2 -> {
            val instance = p1!! as AssignablesInfoViewModel
            val holders = p2 as List<AssignableHolder>
            AppLog.info("AssignablesInfoViewModel", "onItems, size=${holders.size}")
            // Any failure in sorting, filtering or forwarding is logged and swallowed, so the view
            // gets no update for that batch.
            runCatching {
                val sortedHolders = holders.sortedWith(AssignableHolderComparator())
                val items = mutableListOf<AssignableInfo>()
                var previousHolder: AssignableHolder? = null
                for (holderInfo in sortedHolders) {
                    // Holders that are applied or in progress are always listed; other holders are
                    // listed only if their target's precondition accepts them.
                    if (holderInfo.status == AssignableHolderStatus.APPLY_SUCCESS ||
                        holderInfo.status == AssignableHolderStatus.APPLY_IN_PROGRESS ||
                        holderInfo.status == AssignableHolderStatus.REMOVE_IN_PROGRESS ||
                        instance.assignablePreconditionsProvider[holderInfo.target]
                            .test(holderInfo)
                    ) {
                        // A header is added whenever the target differs from the previous kept
                        // holder, so one header per target relies on the comparator keeping equal
                        // targets adjacent.
                        if (!instance.isSameTarget(holderInfo, previousHolder)) {
                            items.add(
                                AssignableInfo(
                                    isHeader = true,
                                    holder = holderInfo,
                                    hasLockTaskModeContacts = false
                                )
                            )
                        }

                        val hasLockTaskContacts =
                            instance.isWifiEapPeapApplied(holderInfo)
                        items.add(
                            AssignableInfo(
                                isHeader = false,
                                holder = holderInfo,
                                hasLockTaskModeContacts = hasLockTaskContacts
                            )
                        )
                        instance.trackHolderProgress(holderInfo)
                        // Only kept holders become previousHolder, so skipped holders never split
                        // a group.
                        previousHolder = holderInfo
                    }
                }

                // Blocks the calling thread until the transformed event has been forwarded.
                runBlocking {
                    instance.forwardTransformedEvents(
                        AssignablesInfoUpdater(
                            items
                        )
                    )
                }
            }.onFailure {
                AppLog.log("AssignablesInfoViewModel", "error getting assignable $it")
            }
            Unit
        }

        3 -> LocationEventRepositoryImpl.handleError(
            p1 as LocationEventRepositoryImpl,
            p2 as Throwable
        )

        4 -> {
            val command = p1 as Command
            // Fills the command in place from the stream and returns that same instance; read
            // errors propagate as IOException.
            command.fromStream(p2 as DataInputStream)
            command
        }

        else -> {
            // Any tag other than 0 to 4 falls through to here.
            val instance = p1!! as UserAppsManagementViewModel
            val apps = p2 as List<UserManagedAppState>
            instance.updateState(
                UserAppsListUpdate(
                    apps.map { app ->
                        val hidden =
                            instance.itemCache[app.uid to app.container] == true
                        UserManagedAppItem(app, hidden)
                    }
                )
            )
            Unit
        }
    }
}

/*
 * Runs one of several unrelated jobs on call(), chosen by tag, with p1 and p2 cast to what that
 * branch needs. Tag 0 stores admin extras, tag 2 turns a holder list into titled AssignableInfo
 * rows and forwards them, tag 4 fills a Command from a stream and returns it, and any other tag
 * throws IllegalArgumentException. Wrong argument types fail at the casts.
 */
package unnamed

import java.io.DataInputStream
import java.io.IOException
import java.util.concurrent.Callable

import kotlinx.coroutines.runBlocking

import ru.nortezo.mcc.admin.domain.model.AdminExtras
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.commands.command.Command

class DispatchCallable(
    private val p1: Any?,
    private val p2: Any?,
    private val tag: Int,
) : Callable<Any?> {
    @Throws(IOException::class)
    override fun call(): Any? = when (tag) {
        0 -> {
            val instance = p1!! as AdminExtrasViewModel
            val extras = p2 as AdminExtras
            instance.adminExtrasRepository.setAdminExtras(extras)
            Unit
        }

        // tag 1 waits in DispatchCallable.2.kt
        2 -> {
            val instance = p1!! as AssignablesInfoViewModel
            val holders = p2 as List<AssignableHolder>
            AppLog.info("AssignablesInfoViewModel", "onItems, size=${holders.size}")
            runCatching {
                val sortedHolders = holders.sortedWith(AssignableHolderComparator<AssignableHolder>())
                val items = mutableListOf<AssignableInfo>()
                var previousHolder: AssignableHolder? = null
                for (holderInfo in sortedHolders) {
                    // Holders that are applied, being applied or being removed are always listed;
                    // any other status is kept only if the preconditions mapped from its target
                    // are satisfied by it.
                    if (holderInfo.status == AssignableHolderStatus.APPLY_SUCCESS ||
                        holderInfo.status == AssignableHolderStatus.APPLY_IN_PROGRESS ||
                        holderInfo.status == AssignableHolderStatus.REMOVE_IN_PROGRESS ||
                        instance.assignablePreconditionsProvider.map(holderInfo.target)
                            .isSatisfiedBy(holderInfo)
                    ) {
                        // previousHolder moves only on kept holders, so a title row is added when
                        // isSameTarget reports a change from the last listed holder, and skipped
                        // holders never split a group.
                        if (!instance.isSameTarget(holderInfo, previousHolder)) {
                            items.add(
                                AssignableInfo(
                                    isTitle = true,
                                    holder = holderInfo,
                                    reapplyAllowed = false
                                )
                            )
                        }

                        val hasLockTaskContacts =
                            instance.isWifiEapPeapApplied(holderInfo)
                        // Title rows always carry reapplyAllowed false; detail rows take it from
                        // isWifiEapPeapApplied.
                        items.add(
                            AssignableInfo(
                                isTitle = false,
                                holder = holderInfo,
                                reapplyAllowed = hasLockTaskContacts
                            )
                        )
                        instance.trackHolderProgress(holderInfo)
                        previousHolder = holderInfo
                    }
                }

                // runBlocking holds the calling thread until forwarding finishes; an exception
                // from sorting, filtering or forwarding is logged and the callable still returns
                // Unit.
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

        4 -> {
            val command = p1 as Command
            // fromStream fills the same Command object that is returned; an IOException from the
            // stream propagates out of call.
            command.fromStream(p2 as DataInputStream)
            command
        }

        else -> throw IllegalArgumentException("tag " + tag)
    }
}

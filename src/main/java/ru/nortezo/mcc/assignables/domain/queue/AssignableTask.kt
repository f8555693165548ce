/*
 * Processes one AssignableHolder. run() injects the collaborators, checks the target's
 * preconditions and then applies or removes the holder according to its pending status. Applying
 * diffs the holder against the last processed holder for its target, calls the target's applicator
 * and records status in the source repository and outcomes in the event repository. The processed
 * repository is written only after a successful apply and cleared only after a successful remove.
 */
package ru.nortezo.mcc.assignables.domain.queue

import io.reactivex.rxjava3.internal.observers.BlockingMultiObserver
import io.reactivex.rxjava3.subjects.CompletableSubject
import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepository
import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepository
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.assignables.model.entity.Assignable
import ru.nortezo.mcc.assignables.model.entity.MonitorConfigTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus

import unnamed.AppComponentHolder
import unnamed.AssignableApplicatorResolver
import unnamed.AssignableComponent
import unnamed.AssignableEventRepository
import unnamed.AssignableMapper
import unnamed.messageOrDefault
import unnamed.toErrorCode
import unnamed.Logger2
import unnamed.MapDiffer
import unnamed.sameElements

open class AssignableTask(val holder: AssignableHolder) {

    /**
     * Set by injectAssignableTask in run(); reading any lateinit field before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var applicatorsProvider: AssignableApplicatorResolver
    lateinit var preconditionsProvider: AssignableMapper

    lateinit var sourceHolderRepositoryFactory: SourceHolderRepositoryFactory
    lateinit var processedHolderRepositoryFactory : ProcessedHolderRepositoryFactory
    /**
     * A getter, not a stored value, so every access calls the factory's get() again.
     */
    private val processedHolderRepository : ProcessedHolderRepository
        get() = processedHolderRepositoryFactory.get()
    private val sourceHolderRepository: SourceHolderRepository
        get() = sourceHolderRepositoryFactory.get()

    lateinit var assignableEventRepository: AssignableEventRepository

    val result: CompletableSubject = CompletableSubject.create()

    /**
     * The previous processed holder is read before anything is written, so the diff compares
     * against the state before this attempt.
     */
    private fun applyHolder() {
        val oldHolder = processedHolderRepository.get(holder.target)

        val (installed, removed) = getInstalledAndRemovedAssignables(holder, oldHolder)

        // The in-progress write, the event and the applicator call share one runCatching. An
        // exception from any of them goes to onFailure, and the success branch runs only if all
        // three complete.
        runCatching {
            sourceHolderRepository.add(holder.copy(status = AssignableHolderStatus.APPLY_IN_PROGRESS))
            assignableEventRepository.registerAssignableApplyInProgress(holder.assignables)
            applicatorsProvider.resolveApplicator(holder.target).apply(holder, oldHolder)
        }.onSuccess {
            Logger2.debug(TAG, "Successfully applied ${holder.toShortString()}")
            sourceHolderRepository.add(holder.copy(status = AssignableHolderStatus.APPLY_SUCCESS))
            processedHolderRepository.add(holder.copy(status = AssignableHolderStatus.APPLY_SUCCESS))
            assignableEventRepository.registerAssignablesInstalled(installed)
            assignableEventRepository.registerAssignablesRemoved(removed)
        }.onFailure { throwable ->
            if (throwable is InterruptedException) {
                Logger2.warning(TAG, "Interrupted while applying ${holder.toShortString()}")
            } else {
                Logger2.error(TAG, "Failed to apply ${holder.toShortString()}: $throwable")
                // PENDING_APPLY is the status run() dispatches to applyHolder.
                sourceHolderRepository.add(holder.copy(status = AssignableHolderStatus.PENDING_APPLY))
                assignableEventRepository.registerAssignablesInstallError(
                    installed,
                    throwable.toErrorCode(),
                    throwable.messageOrDefault("")
                )
                assignableEventRepository.registerAssignablesRemoveError(
                    removed,
                    throwable.toErrorCode(),
                    throwable.messageOrDefault("")
                )
            }
        }
    }

    private fun getInstalledAndRemovedAssignables(
        source: AssignableHolder,
        destination: AssignableHolder?
    ): Pair<List<Assignable>, List<Assignable>> {
        // Assignables are keyed by type and aek. associateBy keeps the last element for a repeated
        // key, so two assignables with the same type and aek count as one.
        val sourceAssignables = source.assignables.associateBy { Pair(it.type, it.aek) }
        val destinationAssignables = destination?.assignables
            ?.associateBy { Pair(it.type, it.aek) }
            ?: emptyMap()

        // Assignables with the same key are compared by their policies
        val diff = MapDiffer.diff(sourceAssignables, destinationAssignables) { assignable, other ->
            assignable.policies sameElements other.policies
        }
        // Unchanged keys are included too, so an unchanged assignable is still reported as
        // installed; the values come from the current holder.
        val installed: List<Assignable> =
            (diff.new + diff.modified + diff.unchanged)
                .map { sourceAssignables.getValue(it) }

        val removed: List<Assignable> =
            diff.removed.map { destinationAssignables.getValue(it) }
        return Pair(installed, removed)
    }

    /**
     * Marks the holder REMOVE_IN_PROGRESS and asks the target's applicator to remove it. On
     * success the holder is dropped from both repositories; on a non-interrupt failure it returns
     * to PENDING_REMOVE, the status run() sends to removeHolder.
     */
    private fun removeHolder() {
        runCatching {
            sourceHolderRepository.add(holder.copy(status = AssignableHolderStatus.REMOVE_IN_PROGRESS))
            applicatorsProvider.resolveApplicator(holder.target).remove(holder)
        }.onSuccess {
            Logger2.debug(TAG, "Successfully removed ${holder.toShortString()}")
            sourceHolderRepository.delete(holder = holder)
            processedHolderRepository.delete(holder = holder)
            assignableEventRepository.registerAssignablesRemoved(holder.assignables)
        }.onFailure { throwable ->
            if (throwable is InterruptedException) {
                Logger2.warning(TAG, "Interrupted while removing ${holder.toShortString()}")
            } else {
                Logger2.error(TAG, "Failed to remove ${holder.toShortString()}: $throwable")
                sourceHolderRepository.add(holder.copy(status = AssignableHolderStatus.PENDING_REMOVE))
                assignableEventRepository.registerAssignablesRemoveError(
                    holder.assignables,
                    throwable.toErrorCode(),
                    throwable.messageOrDefault("")
                )
            }
        }
    }

    open fun run() {
        (AppComponentHolder.getTelephonyComponent() as AssignableComponent).injectAssignableTask(this)
        // Injection must come first because preconditionsProvider is an injected field. An
        // unsatisfied precondition ends the run without changing any status.
        if (!preconditionsProvider.map(holder.target).isSatisfiedBy(holder)) {
            Logger2.debug(TAG, "Preconditions failed for ${holder.toShortString()}")
            return
        }

        // Only the two pending statuses trigger work; every other status is logged and skipped.
        when (holder.status) {
            AssignableHolderStatus.PENDING_APPLY -> applyHolder()
            AssignableHolderStatus.PENDING_REMOVE -> removeHolder()
            else -> Logger2.debug(
                TAG,
                "Skipping ${holder.toShortString()} with status ${holder.status}"
            )
        }
    }

    override fun toString(): String {
        // The id is null for a holder with no assignables, NOP's included.
        return "Task(${holder.target}, " +
                "id=${holder.assignables.firstOrNull()?.id}, " +
                "status=${holder.status})"
    }

    /**
     * Blocks the calling thread in blockingGet until result terminates, and returns at once if it
     * already has.
     */
    fun blockingAwait() {
        val w = BlockingMultiObserver<Unit>()
        result.subscribe(w)
        w.blockingGet()
    }

    override fun equals(other: Any?): Boolean {
        return other is AssignableTask && holder == other.holder
    }

    /**
     * Hashes only holder.target while equals compares the whole holder, so tasks for one target
     * with different holders share a hash but are not equal.
     */
    override fun hashCode(): Int {
        return holder.target.hashCode()
    }

    companion object {
        private const val TAG = "AssignableTask"

        /**
         * Its run() is overridden to do nothing, so no injection, precondition check or repository
         * access takes place.
         */
        val NOP = object : AssignableTask(AssignableHolder(MonitorConfigTarget(), emptyList(), emptyList())) {
            override fun run() {
                // NOP
            }
        }
    }
}

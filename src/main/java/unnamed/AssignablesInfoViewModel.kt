package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus

/**
 * The assignables tab: every change of the stored holders is turned into the tab's rows (the
 * merged DispatchCallable, tag 2: a title per target, a row per holder with its status); a row's
 * re-apply stores its holder as pending again and queues it (ResetShortcutHolderAction).
 */
class AssignablesInfoViewModel(
    val sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
    val assignablePreconditionsProvider: AssignableMapper,
    val assignableQueue: AssignableQueue,
) : ViewModel() {

    val disposables = mutableListOf<Disposable>()

    /** Ids of the assignables whose re-apply was asked and has not ended yet. */
    val pendingIds: MutableSet<Int> = Collections.synchronizedSet(mutableSetOf())

    private val state = MutableStateFlow(AssignablesInfoViewState())

    val viewState: StateFlow<AssignablesInfoViewState> = state

    init {
        disposables += sourceHolderRepositoryFactory.get().getAllRx()
            .concatMapCompletable { holders -> Completable.fromCallable(DispatchCallable(this, holders, 2)) }
            .subscribeOn(Schedulers.io())
            .subscribe({}, { UiLog.warning(TAG, "holders stream failed", it) })
    }

    fun resetShortcutHolder(assignableInfo: AssignableInfo) {
        viewModelScope.launch(Dispatchers.IO) { ResetShortcutHolderAction(this@AssignablesInfoViewModel, assignableInfo).execute() }
    }

    suspend fun forwardTransformedEvents(update: (AssignablesInfoViewState) -> AssignablesInfoViewState) {
        state.value = update(state.value)
    }

    /** Holders of one kind of target (e.g. every Exchange account) share their title row. */
    fun isSameTarget(holder: AssignableHolder, previous: AssignableHolder?): Boolean =
        previous != null && previous.target.javaClass == holder.target.javaClass

    /**
     * A holder that is applied, or pending after a failure, may be applied again, unless the
     * user's re-apply of it has not started yet.
     */
    fun isWifiEapPeapApplied(holder: AssignableHolder): Boolean =
        (holder.status == AssignableHolderStatus.APPLY_SUCCESS || holder.status == AssignableHolderStatus.PENDING_APPLY) &&
            holder.assignables.first().id !in pendingIds

    /** Once its holder is being applied, a re-apply has started: from then on the status tells. */
    fun trackHolderProgress(holder: AssignableHolder) {
        if (holder.status == AssignableHolderStatus.APPLY_IN_PROGRESS) {
            pendingIds.remove(holder.assignables.first().id)
        }
    }

    private companion object {
        const val TAG = "AssignablesInfoViewModel"
    }
}

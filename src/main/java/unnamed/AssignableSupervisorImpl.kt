/*
 * Keeps the device's assigned entities in step with the server and turns them into holders that
 * are queued for applying or removing. requestSync drives one full pass: it fetches references and
 * entities in a blocking coroutine, works out expired certificates, rebuilds holders in
 * setTargets, then renews certificates, deletes expired ones and enqueues pending holders in
 * setAutoSync. Holder state is shared through the source holder repository, where each holder's
 * status moves between NEW, PENDING_APPLY, PENDING_REMOVE and the in-progress states. Repositories
 * are looked up through their factories on each use rather than kept.
 */
package unnamed

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.runBlocking

import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.assignables.model.entity.Assignable
import ru.nortezo.mcc.assignables.model.entity.AssignableAppConfig
import ru.nortezo.mcc.assignables.model.entity.AssignableAppRule
import ru.nortezo.mcc.assignables.model.entity.AssignableProfile
import ru.nortezo.mcc.assignables.model.entity.AssignableReference
import ru.nortezo.mcc.assignables.model.entity.AssignableTarget
import ru.nortezo.mcc.assignables.model.entity.ProfileType
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.common.SubstitutionNotFound
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.configuration.model.DeployLocation
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import ru.nortezo.mcc.mdm.domain.model.exception.IdentifierException
import ru.nortezo.mcc.telephony.domain.model.OriginalSimProcessingStatus

internal class AssignableSupervisorImpl(
    private val monitorInfo: MonitorInfo,
    private val assignableEntityRepositoryFactory: AssignableRepositoryFactory,
    private val substitutionsRepositoryFactory: SubstitutionsRepositoryFactory,
    private val assignableEventRepository: AssignableEventRepository,
    private val sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
    private val processedHolderRepositoryFactory: ProcessedHolderRepositoryFactory,
    private val assignablePrioritiesProvider: AssignableCounter,
    private val assignableQueue: AssignableQueue,
    private val createScheduledTaskUseCase: CreateScheduledTaskUseCase,
    private val cancelScheduledTaskUseCase: CancelScheduledTaskUseCase,
    private val simSettingsRepository: SimCardStore,
    private val updateLastSynchronizationTimeUseCase: UpdateLastSynchronizationTimeUseCase,
    private val getPhaseUseCase: GetPhaseUseCase,
    private val bootInfoRepository: BootInfoRepository,
    private val monitorSettingsRepository: MonitorSettingsRepository,
    private val certificateRepository: CertificateRepository,
    private val assignedCertificatesRepository: AssignedCertificatesRepository,
    private val maybeRenewMtlsCertificateUseCase: SubstitutionSaver,
) : AssignableScheduler {
    /**
     * Id of the periodic task this instance created last, or null before the first setPeriod call.
     */
    private var taskId: String? = null

    /**
     * Cancels the previous task before creating the new one, so this instance keeps at most one
     * scheduled task; synchronization stops two callers from each creating a task while only one
     * id is kept.
     */
    @Synchronized
    override fun setPeriod(delay: Long, period: Long) {
        Logger.debug(TAG, "scheduleSynchronization, old taskId=$taskId, delay=$delay, period=$period")
        taskId?.let {
            cancelScheduledTaskUseCase.cancelTask(it)
        }
        taskId = createScheduledTaskUseCase.execute(delay, period)
        Logger.debug(TAG, "scheduleSynchronization done, taskId=$taskId")
    }

    @Synchronized
    override fun requestSync(scheduleTask: Boolean, waitForComplete: Boolean) {
        Logger.debug(TAG, "synchronizeAssignables scheduleTask=$scheduleTask waitForComplete=$waitForComplete")
        // This runs before the blocking sync, so it still takes effect when syncAssignables throws
        // and aborts the rest of this method.
        if (scheduleTask) {
            AssignableScheduler.DefaultsHelper.setPeriodDefaults(this, 0, 0, 0b11, null)
        }
        // An exception from syncAssignables is rethrown here, so none of the later steps run after
        // a failed sync.
        val activeCertificates = runBlocking { syncAssignables() }
        // Both helpers return empty results when certificate lifecycle control is off, so the
        // later steps then force no targets and delete nothing.
        val expiredCertificates = getExpiredCertificates(activeCertificates)
        val affectedTargets = getExpiredCertificatesTargets(expiredCertificates)
        // Targets bound to expired certificates are treated as changed even if their policies are
        // equal, so their holders are applied again.
        setTargets(affectedTargets)
        updateLastSynchronizationTimeUseCase.run()
        maybeUpdateMonitor(false)
        // Uses the substitutions stored by syncAssignables and runs before
        // maybeDeleteExpiredCertificates, so renewal still sees the expired fingerprints while
        // their records exist.
        runBlocking {
            maybeRenewMtlsCertificateUseCase.saveSubstitutions(
                substitutions = getSubstitutionsRepository().substitutions!!.substitutions,
                expiredCertificates = expiredCertificates,
            )
        }
        maybeDeleteExpiredCertificates(expiredCertificates)
        // Enqueuing comes last, after holders were rewritten by setTargets, so the queue receives
        // the pending set from this pass.
        setAutoSync(waitForComplete)
    }

    /**
     * Throws if the assignable or substitution repository has nothing stored, which is the case
     * when no sync has succeeded yet.
     */
    override fun setTargets(additionalChangedTargets: Set<AssignableTarget>) {
        Logger.debug(TAG, "[updateHolders] additionalChangedTargets=$additionalChangedTargets")
        val sourceHolderRepository = getSourceHolderRepository()
        val assignables = getAssignableEntityRepository().assignables!!
        val substitutions = getSubstitutionsRepository().substitutions!!
        // Holders are keyed by target further down, so when two assignables map to the same
        // target, the one that sorts later in this order wins.
        val sortedAssignables = assignables.sortedWith(AssignableOrderComparator())
        val substitutor = AssignableSubstitutor(substitutions)
        // An assignable whose substitution fails is logged, reported and dropped, so its target is
        // missing from the new holders and an existing active holder for it lands among the
        // removed entries.
        val assignablesWithSubstitutions = sortedAssignables.mapNotNull { assignable ->
            try {
                substitutor.substitute(assignable)
            } catch (tr: Throwable) {
                Logger.error(TAG, "Failed substitution of ${assignable.toShortString()}: $tr")
                // The key and policy are filled only for SubstitutionNotFound; other errors report
                // an empty key and a null policy.
                assignableEventRepository.registerPolicySubstituteError(
                    assignable,
                    substitutor.substitutions.version,
                    if (tr is SubstitutionNotFound) tr.key else "",
                    if (tr is SubstitutionNotFound) tr.policy else null,
                    tr.toErrorCode(),
                    tr.messageOrDefault(""),
                )
                null
            }
        }
        val holders = assignablesWithSubstitutions.mapNotNull { assignable ->
            try {
                AssignableHolder(
                    target = assignable.toAssignableTarget(),
                    assignable = assignable,
                    policies = assignable.policies,
                )
            } catch (tr: Throwable) {
                Logger.error(TAG, "Failed to create holder for ${assignable.toShortString()}: $tr")
                null
            }
        }.associateBy { it.target }
        // Processed holders are added last, so for a shared target they replace the source holder
        // in the map; PENDING_REMOVE and REMOVE_IN_PROGRESS holders are left out, so an assignable
        // that comes back is treated as new.
        val activeHolders = buildList<AssignableHolder> {
            addAll(sourceHolderRepository.get(AssignableHolderStatus.NEW))
            addAll(sourceHolderRepository.get(AssignableHolderStatus.PENDING_APPLY))
            addAll(sourceHolderRepository.get(AssignableHolderStatus.APPLY_IN_PROGRESS))
            addAll(processedHolderRepositoryFactory.get().getAll())
        }.associateBy { it.target }
        // detect holders creation/update
        val diffResult = MapDiffer.diff(
            newMap = holders,
            oldMap = activeHolders,
        ) { holder, other ->
            holder.policies.sameElements(other.policies) &&
                !additionalChangedTargets.contains(holder.target)
        }
        // The comparator counts a holder as unchanged only when its policies match and its target
        // is not forced, so for example a target with equal policies but an expired certificate
        // still ends up in modified and is applied again.
        val holdersToApply = mutableListOf<AssignableHolder>()
        (diffResult.new + diffResult.modified).forEach { target ->
            // extract resolved policies from new holder
            holders.getValue(target)
                .copy(status = AssignableHolderStatus.PENDING_APPLY)
                .also { holder ->
                    sourceHolderRepository.add(holder)
                    holdersToApply += holder
                }
        }
        val holdersToRemove = mutableListOf<AssignableHolder>()
        // The removed holder is taken from the old map because the new map has no entry for that
        // target.
        diffResult.removed.forEach { target ->
            // extract resolved policies from old holder
            activeHolders.getValue(target)
                .copy(status = AssignableHolderStatus.PENDING_REMOVE)
                .also { holder ->
                    sourceHolderRepository.add(holder)
                    holdersToRemove += holder
                }
        }
        Logger.verbose(TAG,
            """
            |[updateHolders]
            |holders=${formatHolders(holders.values.toList())}
            |oldHolders=${formatHolders(activeHolders.values.toList())}
            |holdersToApply=${formatHolders(holdersToApply)}
            |holdersToRemove=${formatHolders(holdersToRemove)}
            """.trimMargin()
        )
    }

    override fun setAutoSync(waitForComplete: Boolean) {
        val sourceHolderRepository = getSourceHolderRepository()
        // Removals are ordered by descending countTargets and are enqueued before applies, which
        // are ordered by ascending count.
        val removeTasks = sourceHolderRepository.get(AssignableHolderStatus.PENDING_REMOVE)
            .sortedByDescending { holder ->
                assignablePrioritiesProvider.countTargets(holder.target)
            }
            .also { holders ->
                Logger.verbose(
                    TAG, "[enqueuePendingHolders] pending remove: ${formatHolders(holders)}"
                )
            }
            .let { holders -> assignableQueue.addAll(holders) }
        val applyTasks = sourceHolderRepository.get(AssignableHolderStatus.PENDING_APPLY)
            .sortedBy { holder ->
                assignablePrioritiesProvider.countTargets(holder.target)
            }
            .also { holders ->
                Logger.verbose(
                    TAG, "[enqueuePendingHolders] pending apply: ${formatHolders(holders)}"
                )
            }.let { holders -> assignableQueue.addAll(holders) }
        // Waits on each task in turn, removals first, blocking the calling thread until all of
        // them finish.
        if (waitForComplete) (removeTasks + applyTasks).forEach { it.blockingAwait() }
    }

    /**
     * Puts interrupted work back into the pending states, so the next setAutoSync enqueues those
     * holders again.
     */
    override fun cancel() {
        getSourceHolderRepository().apply {
            get(AssignableHolderStatus.APPLY_IN_PROGRESS).forEach { holder ->
                add(
                    holder.copy(status = AssignableHolderStatus.PENDING_APPLY)
                )
            }
            get(AssignableHolderStatus.REMOVE_IN_PROGRESS).forEach { holder ->
                add(
                    holder.copy(status = AssignableHolderStatus.PENDING_REMOVE)
                )
            }
        }
    }

    /**
     * Returns the active certificate fingerprints from the server, or an empty list when the
     * combined API is turned off in the monitor settings.
     */
    private suspend fun syncAssignables(): List<String> {
        Logger.debug(TAG, "Synchronize assigned entities")
        return try {
            val assignableEntityRepository = getAssignableEntityRepository()
            val (references, activeCertificates) =
                if (monitorSettingsRepository.assignmentRefsWithActiveCertsApiEnabled) {
                    assignableEntityRepository.fetchReferencesAndActiveCertificates(getSyncTimeout())
                        .let { it.references to it.activeCertificates }
                } else {
                    assignableEntityRepository.fetchReferences(getSyncTimeout()) to emptyList<String>()
                }
            // Server references and local entities are both keyed by the pair of aek and type,
            // which is what the diff and resolveAssignable match on.
            val assignedReferences = references.associateBy { it.aek to it.type }
            // Local entities become references with a fixed placeholder field and an orderIndex of
            // -1 when none is stored, so they can be compared with the server's references.
            val assignables = assignableEntityRepository.assignables!!
                .map {
                    AssignableReference(
                        it.type,
                        it.id,
                        it.aek,
                        it.checksum,
                        it.version,
                        "undefined",
                        it.orderIndex ?: -1
                    )
                }.associateBy { it.aek to it.type }

            val diff = MapDiffer.diff(assignedReferences, assignables, CheckSumComparator.INSTANCE)

            // Only server references are walked, so local entities the server no longer lists are
            // left out of the saved list.
            val assignedAssignables = assignedReferences.mapNotNull { (aekType, reference) ->
                resolveAssignable(diff, aekType, reference)
            }

            // Assignables are saved before substitutions are fetched, so if that fetch throws, the
            // new assignables stay saved while the substitutions stay as they were.
            assignableEntityRepository.assignables = assignedAssignables
            getSubstitutionsRepository().run {
                substitutions = fetchSubstitutions(getSyncTimeout())
            }
            Logger.debug(TAG, "Assigned entities synchronized:${
                buildString {
                    assignedAssignables.forEach { assignable ->
                        append("\n    ")
                        append(assignable.toShortString())
                    }
                }
            }")
            updateOriginalSimProcessingStatus(assignedAssignables)
            activeCertificates
        } catch (tr: Throwable) {
            Logger.error(TAG, "Failed to synchronize assigned entities: $tr")
            assignableEventRepository.registerAssignablesSyncError(
                errorCode = tr.toErrorCode(),
                errorMessage = tr.messageOrDefault(""),
                deployedOnEdge = monitorInfo.deployLocation == DeployLocation.CONTAINER,
            )

            // Only IdentifierException gets extra handling: a forced monitor update check and a
            // call to the defaults helper with the ten minute delay.
            when (tr) {
                is IdentifierException -> {
                    // force monitor update check
                    Logger.warning(TAG, "Got 475 error, looking for monitor update")
                    maybeUpdateMonitor(true)
                    AssignableScheduler.DefaultsHelper.setPeriodDefaults(this, SCHEDULE_DELAY_MILLIS, 0, 0b10, null)
                }
            }
            // Rethrowing makes requestSync stop after the error event has been recorded.
            throw tr
        }
    }

    /**
     * Asks the certificate repository which stored fingerprints are absent from the active list.
     */
    private fun getExpiredCertificates(activeCertificates: List<String>): List<String> =
        if (monitorSettingsRepository.certificatesLifecycleControlEnabled) {
            certificateRepository.findInactiveFingerprints(activeCertificates)
                .also { Logger.debug(TAG, "[getExpiredCertificates] activeCertificates=$activeCertificates, expired=$it") }
        } else {
            emptyList()
        }

    /**
     * Has to run before maybeDeleteExpiredCertificates, because it reads the certificate-to-target
     * mapping that is deleted there.
     */
    private fun getExpiredCertificatesTargets(expiredCertificates: List<String>): Set<AssignableTarget> =
        if (monitorSettingsRepository.certificatesLifecycleControlEnabled) {
            Logger.verbose(TAG, "[getExpiredCertificatesTargets] expiredCertificates=$expiredCertificates")
            assignedCertificatesRepository.get(expiredCertificates).toSet()
        } else {
            emptySet()
        }

    /**
     * New or modified references are fetched from the server, unchanged ones are read from local
     * storage, and any other key yields null and is skipped by the caller.
     */
    private suspend fun resolveAssignable(
        diff: MapDiffer.DiffResult<Pair<Int, Int>>,
        aekType: Pair<Int, Int>,
        reference: AssignableReference
    ): Assignable? {
        val assignableEntityRepository = getAssignableEntityRepository()
        val assignable = when {
            diff.new.contains(aekType) || diff.modified.contains(aekType) -> {
                assignableEntityRepository.fetchAssignable(reference, getSyncTimeout())
            }

            diff.unchanged.contains(aekType) -> {
                assignableEntityRepository.getAssignable(reference)
            }

            else -> {
                null
            }
        }

        // Whether fetched or read from storage, the entity gets the orderIndex from the server
        // reference, which AssignableOrderComparator then uses in setTargets.
        return assignable?.let {
            when (it) {
                is AssignableProfile -> it.copy(orderIndex = reference.orderIndex)
                is AssignableAppConfig -> it.copy(orderIndex = reference.orderIndex)
                is AssignableAppRule -> it.copy(orderIndex = reference.orderIndex)
                else -> it.copyAssignable(orderIndex = reference.orderIndex)
            }
        }
    }

    private fun getAssignableEntityRepository() = assignableEntityRepositoryFactory.get()

    private fun getSubstitutionsRepository() = substitutionsRepositoryFactory.get()

    private fun getSourceHolderRepository() = sourceHolderRepositoryFactory.get()

    /**
     * Ten minutes once boot has completed, forty minutes before that.
     */
    private fun getSyncTimeout() =
        if (bootInfoRepository.isBootCompleted()) {
            BOOT_SYNC_TIMEOUT_MILLIS
        } else {
            NORMAL_SYNC_TIMEOUT_MILLS
        }

    /**
     * Runs only while boot is not completed and the lifecycle phase is not Compliance; failures
     * are logged and swallowed so the sync continues.
     */
    private fun maybeUpdateMonitor(force: Boolean) {
        // skip monitor update in the compliance phase
        if (!bootInfoRepository.isBootCompleted() &&
            getPhaseUseCase.execute() != MonitorLifecyclePhase.Compliance
        ) {
            try {
                val autoUpdateComponent = AppComponentHolder.instance.getAutoUpdateComponent()
                autoUpdateComponent.getSecondary().maybeUpdate(force)
            } catch (tr: Throwable) {
                Logger.warning(TAG, "[maybeUpdateMonitor] Failed to update monitor", tr)
            }
        }
    }

    /**
     * Runs only before boot completes and only while the status is still DEFAULT, so the value is
     * decided once and stays fixed afterwards.
     */
    private fun updateOriginalSimProcessingStatus(assignedAssignables: List<Assignable>) {
        if (bootInfoRepository.isBootCompleted()) {
            return
        }
        if (simSettingsRepository.originalSimProcessingStatus != OriginalSimProcessingStatus.DEFAULT) {
            // do not change value if set
            return
        }
        // Any profile of type MONITOR_CONFIG gives ALLOWED; an empty list or one without such a
        // profile gives FORBIDDEN.
        val containMonitorConfigProfile = assignedAssignables
            .any { it is AssignableProfile && it.profileType == ProfileType.MONITOR_CONFIG }
        val newValue = if (containMonitorConfigProfile) {
            OriginalSimProcessingStatus.ALLOWED
        } else {
            OriginalSimProcessingStatus.FORBIDDEN
        }
        Logger.debug(TAG, "originalSimProcessingStatus=$newValue")
        simSettingsRepository.originalSimProcessingStatus = newValue
    }

    private fun maybeDeleteExpiredCertificates(expiredCertificates: List<String>) {
        if (!monitorSettingsRepository.certificatesLifecycleControlEnabled) {
            return
        }

        Logger.debug(TAG, "[maybeDeleteExpiredCertificates] expiredCertificates=$expiredCertificates")
        // Deletes the certificates first and then their target mapping, both keyed by the same
        // fingerprint list; with lifecycle control on, an empty list is passed through unchanged.
        certificateRepository.delete(expiredCertificates)
        assignedCertificatesRepository.delete(expiredCertificates)
    }

    private companion object {
        /**
         * Delay passed to the defaults helper after an IdentifierException.
         */
        val SCHEDULE_DELAY_MILLIS = TimeUnit.MINUTES.toMillis(10L)
        val NORMAL_SYNC_TIMEOUT_MILLS = TimeUnit.MINUTES.toMillis(40L)
        val BOOT_SYNC_TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(10L)
        const val TAG = "AssignableSupervisorImpl"

        /**
         * For holders a and b the fold gives "[a, b, ", the trailing two characters are dropped
         * and "]" is appended, giving "[a, b]"; an empty list stays "[" and becomes "[]".
         */
        fun formatHolders(holders: List<AssignableHolder>): String =
            holders.fold("[") { acc, holder -> "$acc${holder.toShortString()}, " }
                .let { if (it.length > 1) it.dropLast(2) else it } + "]"
    }
}

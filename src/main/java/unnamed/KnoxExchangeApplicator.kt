/*
 * Adds, updates and deletes one Exchange account inside the configured Knox container from an
 * assignable holder's policy list. parseAccount splits a holder into four identity fields and a
 * queue of other policies. apply either deletes and re-adds the account when the identity changed,
 * or pushes the queued policies onto the existing account through applyPolicies and
 * setPolicyValue. accountPolicy, accountId, currentAccount and the two sync groupings are shared
 * instance state, and accountPolicy must be assigned before any policy call.
 */
package unnamed

import android.content.Context
import android.content.IntentFilter
import android.util.Pair
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.EnterpriseKnoxManager
import com.samsung.android.knox.accounts.ExchangeAccount
import com.samsung.android.knox.accounts.ExchangeAccountPolicy
import ru.nortezo.mcc.App
import ru.nortezo.mcc.assignables.model.entity.KnoxExchangeTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.common.ExchangeAccountAlreadyExists
import ru.nortezo.mcc.common.ExchangeAccountNotFound
import ru.nortezo.mcc.common.ExchangeAccountRemoveException
import ru.nortezo.mcc.common.KnoxContainerNotFound
import ru.nortezo.mcc.common.KnoxNotSupported
import ru.nortezo.mcc.common.MailAppNotInstalled

class KnoxExchangeApplicator(
    private val context: Context,
    private val config: KnoxInfo
) : Applicator {

    /**
     * Always true, so accountPolicy() takes the container branch and throws KnoxContainerNotFound
     * when the container is unsupported.
     */
    private val containerMode = true
    /**
     * Id of the account the policy setters target; -1 stands for not found, which is also what
     * findAccountId gives for a null account.
     */
    internal var accountId: Long = -1
    /**
     * Reassigned from accountPolicy() at the start of onStart, apply and remove; applyPolicies and
     * setPolicyValue rely on one of those having run.
     */
    private lateinit var accountPolicy: ExchangeAccountPolicy
    internal var currentAccount: AccountData? = null
    /**
     * Both groupings are recreated by each applyPolicies call, filled field by field in
     * setPolicyValue and then sent as one policy call each.
     */
    private var peakTimings: SyncPeakTimings? = null
    private var syncSchedules: SyncSchedules? = null


    /**
     * Values restored for policies the old holder had and the new one lacks; each type must match
     * the cast in setPolicyValue (Boolean, Int or a list of day names).
     */
    private val policyDefaults = hashMapOf<String, Any>(
        "setSSL" to true,
        "allowInComingAttachments" to true,
        "setAcceptAllCertificates" to false,
        "setAlwaysVibrateOnEmailNotification" to true,
        "setIncomingAttachmentsSize" to 0,
        "setMaxCalendarAgeFilter" to 0,
        "setMaxEmailAgeFilter" to 0,
        "setMaxEmailBodyTruncationSize" to 0,
        "setMaxEmailHTMLBodyTruncationSize" to 0,
        "setPastDaysToSync" to 0,
        "setRequireEncryptedSMIMEMessages" to false,
        "setSyncPeakTimingsPeakDays" to emptyList<String>(),
        "setSyncPeakTimingsPeakStartMinute" to 0,
        "setSyncPeakTimingsPeakEndMinute" to 0,
        "setSyncSchedulesPeakSyncSchedule" to 0,
        "setSyncSchedulesOffPeakSyncSchedule" to 0,
        "setSyncSchedulesRoamingSyncSchedule" to 0
    )

    /**
     * Parses the holder into currentAccount, marks it active and registers the add-result
     * receiver. Any failure, such as missing Knox support, is swallowed; if it happens before the
     * parse, currentAccount stays unchanged.
     */
    override fun onStart(holder: AssignableHolder) {
        // The lock is the class object, so onStart and apply are serialized across all instances.
        synchronized(KnoxExchangeApplicator::class.java) {
            try {
                accountPolicy = accountPolicy()
                currentAccount = parseAccount(holder)
                    .also { it.active = true }
                context.registerReceiverCompat(
                    AccountAddResultReceiver(this),
                    IntentFilter("com.samsung.android.knox.intent.action.EXCHANGE_ACCOUNT_ADD_RESULT"),
                    null
                )
            } catch (t: Throwable) {
            }
        }
    }

    override fun apply(holder: AssignableHolder, old: AssignableHolder?) {
        Logger2.consoleLogger.info(TAG, "Apply $holder")
        synchronized(KnoxExchangeApplicator::class.java) {
            // Не добавляем учетную запись, если она уже есть
            old?.let {
                // Only target hash codes are compared: equal hashes count as the same account and
                // abort with ExchangeAccountAlreadyExists before any policy call.
                if (old.target.hashCode() == holder.target.hashCode()) {
                    throw ExchangeAccountAlreadyExists("Account exists for ${(old.target as KnoxExchangeTarget).email}")
                }
            }

            // Разбираем
            accountPolicy = accountPolicy()
            // A freshly parsed account starts inactive; on this path only the add branch below
            // marks it active.
            currentAccount = parseAccount(holder)
            holder.substVersionOf()

            // Если параметры учетки изменились, то старая учетка удаляется
            var accountModified = false
            old?.let {
                val oldAccount = parseAccount(old)
                // Only the identity fields count here, so a change in other policies alone never
                // deletes the account.
                if (currentAccount != oldAccount) {
                    accountModified = true
                    Logger2.consoleLogger.info(TAG, "Account modified: ${currentAccount}")
                    // The delete result is only logged; accountModified then forces the add
                    // branch, so the account is recreated with the new identity.
                    val oldAccountId = findAccountId(oldAccount)
                    val result = accountPolicy.deleteAccount(oldAccountId)
                    Logger2.consoleLogger.info(TAG, "Delete old account: result=$result")
                }
            }

            // Настраиваем либо вновь созданную, либо существующую учетку
            if (!accountModified) {
                // Looked up by domain, user and server; a result of -1 sends control to the add
                // branch as if the account were new.
                accountId = findAccountId(currentAccount)
            }

            // Existing account: dropped policies are appended after the new holder's, so they run
            // last. Example: old has setSSL and setPastDaysToSync, new has only setSSL, so
            // (setPastDaysToSync, 0) is queued.
            if (!accountModified && accountId != -1L) {
                // Те политики, которых нет в новом установщике, но есть у старого, будут
                // возвращены к значениям по умолчанию.
                // Добавляем в очередь
                old?.let { old ->
                    old.policies.forEach { oldpolicy ->
                        var found = false
                        holder.policies.forEach { newpolicy ->
                            if (oldpolicy.id == newpolicy.id)
                                found = true
                        }
                        if (!found) {
                            // Ids missing from policyDefaults are queued with null; setPolicyValue
                            // has no case for them, so they change nothing.
                            val kv = Pair.create(oldpolicy.id, policyDefaults.get(oldpolicy.id))
                            currentAccount?.pendingPolicies?.add(kv)
                        }
                    }
                }

                applyPolicies(currentAccount!!)
            } else {
                // Reached when the identity changed or no existing account was found; the fifth
                // constructor argument is passed as null.
                val account = currentAccount!!.let {
                    ExchangeAccount(
                        it.emailAddress,
                        it.easUser,
                        it.easDomain,
                        it.serverAddress,
                        null
                    )
                }

                // A negative result is reported as MailAppNotInstalled; the queued policies are
                // not applied on this path.
                val result = accountPolicy.addNewAccount(account)
                if (result < 0)
                    throw MailAppNotInstalled("Exchange account add failed: result=${result}, $currentAccount")

                Logger2.consoleLogger.info(TAG, "Add account: result=${result}, $currentAccount")
                currentAccount!!.active = true
                accountPolicy.sendAccountsChangedBroadcast()
            }
        }
    }

    /**
     * Deletes the holder's account by its looked-up id. Not-found and failed deletes throw, but
     * the catch rethrows only when currentAccount is active. An instance whose account never
     * became active therefore completes silently.
     */
    override fun remove(holder: AssignableHolder) {
        Logger2.consoleLogger.info(TAG, "Remove $holder")
        try {
            accountPolicy = accountPolicy()
            val account = parseAccount(holder)
            val id = findAccountId(account)
            if (id != -1L) {
                val result = accountPolicy.deleteAccount(id)
                Logger2.consoleLogger.info(TAG, "Delete account: id = $id, data = $account, result = $result")
                if (!result)
                    throw ExchangeAccountRemoveException("Can't remove account: id=${id}, $account")

                accountPolicy.sendAccountsChangedBroadcast()
            } else {
                throw ExchangeAccountNotFound("Account not found: $account")
            }
        } catch (t: Throwable) {
            Logger2.consoleLogger.info(TAG, "No access to account, isActive=${currentAccount?.active == true}" +
                    " throwable:$t")
            if (currentAccount?.active == true) {
                throw t
            }
        }
    }

    /**
     * Sends the account's queued policies in list order. Direct setters are called at once;
     * grouped sync fields are collected and sent afterwards, one call per group, with unset fields
     * left at 0. Example: only setSyncPeakTimingsPeakStartMinute = 480 gives setSyncPeakTimings(0,
     * 480, 0, accountId).
     */
    internal fun applyPolicies(a: AccountData) {
        var value: Any?
        val pendingPolicies = a.pendingPolicies
        // Fresh groupings each run, so values from an earlier call never carry over and the
        // non-null assertions in setPolicyValue hold.
        peakTimings = SyncPeakTimings()
        syncSchedules = SyncSchedules()

        for (i in pendingPolicies) {
            // A SecurityException or ClassCastException skips just that entry. Any other
            // exception, such as IllegalArgumentException for bad peak days, leaves the method and
            // skips the grouped calls.
            try {
                // The id must be a String; a pair whose first element is not one throws
                // ClassCastException and is logged.
                value = setPolicyValue(i.first as String, i.second)
                if (value != null)
                    Logger2.consoleLogger.info(TAG, "Set policy=${i.first}, id=${i.second}, result=$value")
            } catch (e: SecurityException) {
                Logger2.consoleLogger.error(TAG, "Set policy=${i}: $e")
            } catch (e: ClassCastException) {
                Logger2.consoleLogger.error(TAG, "Set policy=${i}: $e")
            }
        }

        try {
            peakTimings?.let {
                // changed is set by any grouped field, so setting one field is enough to send the
                // whole group.
                if (it.changed) {
                    value = accountPolicy.setSyncPeakTimings(
                        it.peakDays, it.peakStartMinute, it.peakEndMinute, accountId)
                    Logger2.consoleLogger.info(TAG, "Set policy=$peakTimings, result=$value")
                }
            }
        } catch (e: SecurityException) {
            Logger2.consoleLogger.error(TAG, "Set policy=$peakTimings: $e")
        }

        try {
            syncSchedules?.let {
                if (it.changed) {
                    value = accountPolicy.setSyncSchedules(
                        it.peakSchedule, it.offPeakSchedule, it.roamingSchedule, accountId)
                    Logger2.consoleLogger.info(TAG, "Set policy=$syncSchedules, result =$value")
                }
            }
        } catch (e: SecurityException) {
            Logger2.consoleLogger.error(TAG, "Set policy=$syncSchedules: $e")
        }

        accountPolicy.sendAccountsChangedBroadcast()
    }

    /**
     * Dispatches one policy by id. Direct ids call the matching policy method for accountId and
     * return its result; grouped ids only update peakTimings or syncSchedules and return null, as
     * does an unknown id. Wrong value types throw ClassCastException.
     */
    fun setPolicyValue(policyId: String, value: Any?): Boolean? {
        var result: Boolean? = null
        when (policyId) {
            "setSSL" -> // Secure Socket Layer
                result = accountPolicy.setSSL((value as Boolean), accountId)
            "allowInComingAttachments" -> // Разрешить входящие вложения
                result = accountPolicy.allowInComingAttachments((value as Boolean), accountId)
            "setAcceptAllCertificates" -> // принять все сертификаты
                result = accountPolicy.setAcceptAllCertificates((value as Boolean), accountId)
            "setAlwaysVibrateOnEmailNotification" -> // уведомление вибрации при поступлении почты
                result = accountPolicy.setAlwaysVibrateOnEmailNotification((value as Boolean), accountId)
            "setIncomingAttachmentsSize" -> // Входящий размер вложений
                result = accountPolicy.setIncomingAttachmentsSize((value as Int), accountId)
            "setMaxCalendarAgeFilter" -> // Максимальный период для календаря
                result = accountPolicy.setMaxCalendarAgeFilter((value as Int), accountId)
            "setMaxEmailAgeFilter" -> // Максимальный возраст почты для синхронизации
                result = accountPolicy.setMaxEmailAgeFilter((value as Int), accountId)
            "setMaxEmailBodyTruncationSize" -> // Максимальный размер тела письма
                result = accountPolicy.setMaxEmailBodyTruncationSize((value as Int), accountId)
            "setMaxEmailHTMLBodyTruncationSize" -> // Максимальный размер html-тела письма
                result = accountPolicy.setMaxEmailHTMLBodyTruncationSize((value as Int), accountId)
            "setPastDaysToSync" -> // Количество прошедших дней для синхронизации
                result = accountPolicy.setPastDaysToSync((value as Int), accountId)
            "setRequireEncryptedSMIMEMessages" // требовать шифрованные S/MIME-сообщения
            -> result = accountPolicy.setRequireEncryptedSMIMEMessages(accountId, (value as Boolean))

            // SyncPeakTimings
            "setSyncPeakTimingsPeakDays" -> {
                // A null value fails on the non-null assertion below; any other non-list throws
                // IllegalArgumentException.
                if (value is List<*>) {

                    // Explicitly cast to List<String> from List<*>
                    if (value.isNotEmpty() && value[0] !is String) {
                        throw IllegalArgumentException(
                            "Expected List<String>, found 'List<${value[0]!!.javaClass}>"
                        )
                    }

                    // Only the first element's type is checked; later non-String elements are
                    // dropped silently here.
                    val listOfStrings: List<String> = buildList {
                        value.forEach {
                            if (it is String)
                                add(it)
                        }
                    }

                    // Bit mask with Sun = 1 up to Sat = 64. Example: [Mon, Wed, Fri] gives 2 | 8 |
                    // 32 = 42; unknown names add nothing, and an empty list gives 0 yet still
                    // marks the group changed.
                    var peakDaysValue = 0
                    listOfStrings.forEach {
                        if ("Sun" == it)
                            peakDaysValue = peakDaysValue or 1
                        if ("Mon" == it)
                            peakDaysValue = peakDaysValue or 2
                        if ("Tue" == it)
                            peakDaysValue = peakDaysValue or 4
                        if ("Wed" == it)
                            peakDaysValue = peakDaysValue or 8
                        if ("Thu" == it)
                            peakDaysValue = peakDaysValue or 16
                        if ("Fri" == it)
                            peakDaysValue = peakDaysValue or 32
                        if ("Sat" == it)
                            peakDaysValue = peakDaysValue or 64
                    }
                    peakTimings!!.let {
                        it.peakDays = peakDaysValue
                        it.changed = true
                    }
                } else throw IllegalArgumentException("Expected List<String>, found ${value!!.javaClass}")
            }
            "setSyncPeakTimingsPeakStartMinute" -> {
                peakTimings!!.let {
                    it.peakStartMinute = value as Int
                    it.changed = true
                }
            }
            "setSyncPeakTimingsPeakEndMinute" -> {
                peakTimings!!.let {
                    it.peakEndMinute = value as Int
                    it.changed = true
                }
            }

            // syncSchedules
            "setSyncSchedulesPeakSyncSchedule" -> {
                syncSchedules!!.let {
                    it.peakSchedule = value as Int
                    it.changed = true
                }
            }
            "setSyncSchedulesOffPeakSyncSchedule" -> {
                syncSchedules!!.let {
                    it.offPeakSchedule = value as Int
                    it.changed = true
                }
            }
            "setSyncSchedulesRoamingSyncSchedule" -> {
                syncSchedules!!.let {
                    it.roamingSchedule = value as Int
                    it.changed = true
                }
            }
        }

        return result
    }

    /**
     * Policies named emailAddress, serverAddress, easUser or easDomain fill the identity fields;
     * every other policy is queued in holder order. A non-String identity value is logged and
     * skipped.
     */
    private fun parseAccount(holder: AssignableHolder): AccountData {
        val account = AccountData()
        holder.policies.forEach {
            try {
                when (it.id) {
                    "emailAddress" -> account.emailAddress = it.value as String?
                    "serverAddress" -> account.serverAddress = it.value as String?
                    "easUser" -> account.easUser = it.value as String?
                    "easDomain" -> account.easDomain = it.value as String?
                    else -> account.pendingPolicies.add(Pair.create(it.id, it.value))
                }
            } catch (e: ClassCastException) {
                Logger2.consoleLogger.error(TAG, "Failed to get $it: $e")
            }
        }
        return account
    }

    /**
     * A null account gives -1 without a lookup; the email address is not part of the lookup.
     */
    private fun findAccountId(a: AccountData?): Long =
        a?.run {
            accountPolicy.getAccountId(easDomain, easUser, serverAddress)
        } ?: -1

    /**
     * Checks Knox support before container support, then takes the policy from the container's
     * manager, using the application context rather than the injected one.
     */
    private fun accountPolicy(): ExchangeAccountPolicy {
        if (!config.isKnoxSupported())
            throw KnoxNotSupported()
        return if (containerMode) {
            if (!config.isContainerSupported())
                throw KnoxContainerNotFound()
            EnterpriseKnoxManager.getInstance(App.appContext)
                .getKnoxContainerManager(config.containerId())
                .exchangeAccountPolicy
        } else {
            EnterpriseDeviceManager.getInstance(App.appContext)
                .exchangeAccountPolicy
        }
    }

    /**
     * Parsed account: identity fields, the active flag and the queue of remaining policies as
     * id/value pairs.
     */
    class AccountData {
        var emailAddress: String? = null
        var serverAddress: String? = null
        var easUser: String? = null
        var easDomain: String? = null
        var active: Boolean = false
        val pendingPolicies: ArrayList<Pair<*, *>> = ArrayList()

        override fun toString(): String =
            "AccountData( emailAddress=${emailAddress}, serverAddress=${serverAddress}, easUser=${easUser}, easDomain=${easDomain})"

        /**
         * Equality covers only the four identity fields; active and pendingPolicies are ignored,
         * and two nulls count as equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || AccountData::class.java != other.javaClass) return false
            other as AccountData // @formatter:off
            return (emailAddress?.equals(other.emailAddress) ?: (other.emailAddress == null)) &&
                    (serverAddress?.equals(other.serverAddress) ?: (other.serverAddress == null)) &&
                    (easUser?.equals(other.easUser) ?: (other.easUser == null)) &&
                    (easDomain?.equals(other.easDomain) ?: (other.easDomain == null))
        } // @formatter:on
    }

    /**
     * Collected peak-timing values; all start at 0, and changed becomes true once any of them is
     * set.
     */
    class SyncPeakTimings {
        var peakDays = 0
        var peakStartMinute = 0
        var peakEndMinute = 0
        var changed = false
        override fun toString(): String =
            "SyncPeakTimings( peakDaysValue=${peakDays}, peakStartMinute=${peakStartMinute}, peakEndMinute=${peakEndMinute})"
    }

    class SyncSchedules {
        var peakSchedule = 0
        var offPeakSchedule = 0
        var roamingSchedule = 0
        var changed = false
        override fun toString(): String =
            "SyncSchedules( peakSyncSchedule=${peakSchedule}, offPeakSyncSchedule=${offPeakSchedule}, roamingSyncSchedule=${roamingSchedule})"
    }

    companion object {
        private const val TAG = "KnoxExchangeApplicator"
    }

}

/*
 * Runs EMDK profile requests and version lookups over one lazily opened EMDKManager.
 * getEmdkManager suspends until the listener reports the manager as opened, then caches it.
 * applyProfile holds a mutex, takes the profile feature from that manager, waits while an earlier
 * request is pending and then processes the profile. The listener clears the cache when the
 * manager closes, so the next call opens a new one.
 */
package unnamed

import android.content.Context
import com.symbol.emdk.EMDKManager
import com.symbol.emdk.EMDKManager.EMDKListener
import com.symbol.emdk.EMDKManager.FEATURE_TYPE
import com.symbol.emdk.EMDKResults
import com.symbol.emdk.ProfileManager
import com.symbol.emdk.ProfileManager.PROFILE_FLAG
import com.symbol.emdk.VersionManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.yield

/**
 * Implementation of WifiNetworkProvider using EMDK (Enterprise Mobility Developer Kit).
 * Obtains an EMDKManager once, reuses it until it closes, and delegates profile operations to
 * ProfileManager after awaiting pending requests, one profile at a time.
 */
class WifiNetworkProviderImpl(private val context: Context) : ZebraManagerWrapper {
    /**
     * Serialises applyProfile so that a second caller waits until the first one's processProfile
     * call has returned.
     */
    private val requestMutex = Mutex()
    /**
     * Null before the first open and again after onClosed, which is what triggers a reopen.
     */
    private var emdkManager: EMDKManager? = null

    override suspend fun loadVersionManager(): VersionManager =
        getEmdkManager().getInstance(FEATURE_TYPE.VERSION) as VersionManager

    override suspend fun applyProfile(
        profileName: String,
        mode: PROFILE_FLAG,
        params: Array<String>
    ): EMDKResults {
        requestMutex.withLock {
            val profileManager = getProfileManager()

            // The profile is processed only after the manager reports that no earlier request is
            // still pending.
            awaitPendingRequests(profileManager)

            return profileManager.processProfile(profileName, mode, params)
        }
    }

    private suspend fun getEmdkManager(): EMDKManager {
        // The cached manager is returned without suspending.
        emdkManager?.let { return it }
        // Bridges the callback API to a suspend call, and the opened manager is cached through
        // also.
        return suspendCoroutine<EMDKManager> { continuation ->
            Logger.verbose("ZebraManagerWrapperImpl", "[getEmdkBase] Called")
            // A new manager is requested when none is held, and the coroutine stays suspended until
            // the listener resumes it.
            EMDKManager.getEMDKManager(context, ManagerListener(continuation, this))
        }.also { emdkManager = it }
    }

    private suspend fun getProfileManager(): ProfileManager {
        return getEmdkManager().getInstance(
            FEATURE_TYPE.PROFILE
        ) as ProfileManager
    }

    private suspend fun awaitPendingRequests(profileManager: ProfileManager) {
        while (profileManager.isPreviousRequestPending) {
            // Polls every 500 ms, and the caller stays suspended, still holding requestMutex, for
            // as long as a request remains pending.
            delay(500L)
            yield()
        }
    }

    companion object {
        const val ZERO_VALUE = 0
    }

    internal class ManagerListener(
        private val continuation: Continuation<EMDKManager>,
        private val owner: WifiNetworkProviderImpl
    ) : EMDKListener {
        /**
         * Kotlin throws IllegalStateException if a continuation is resumed twice, and this flag
         * keeps onClosed from doing so after onOpened.
         */
        private var resumed = false

        override fun onOpened(emdkManager: EMDKManager?) {
            resumed = true
            Logger.verbose("ZebraManagerWrapperImpl", "[getEmdkBase][onOpened] manager=$emdkManager")
            // A null manager resumes the caller with an exception, so it does not stay suspended.
            emdkManager?.let {
                continuation.resume(it)
            } ?: continuation.resumeWithException(
                NullPointerException("Failed to open zebra manager")
            )
        }

        override fun onClosed() {
            owner.emdkManager?.release()
            owner.emdkManager = null
            // A close after a successful open only drops the cache, while a close before any open
            // fails the waiting getEmdkManager call.
            if (resumed) return
            resumed = true
            continuation.resumeWithException(
                IllegalStateException("EMDKManager closed unexpectedly")
            )
        }
    }
}

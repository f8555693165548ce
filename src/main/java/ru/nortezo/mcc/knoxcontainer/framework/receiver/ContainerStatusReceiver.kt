/*
 * Reacts to container creation-status and container-removed broadcasts. Each broadcast first
 * injects dependencies, then drops unknown actions. It also drops exact repeats of the last event,
 * meaning the same kind, request id and status code as recorded in ContainerRepository. Otherwise
 * it records the event and handles it. A creation is accepted only when no container id is stored
 * and the request id matches the initial one; the supervisor then gets the code, and a
 * non-negative code becomes the stored id. A removal clears the stored id only when the ids match
 * and KnoxInfo no longer reports that container. Listeners are notified whenever the stored id
 * changes.
 */
package ru.nortezo.mcc.knoxcontainer.framework.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

import java.util.HashSet

import javax.inject.Inject

import unnamed.AppComponentHolder
import unnamed.ConnectionListener
import unnamed.ContainerPreferences
import unnamed.ContainerRepository
import unnamed.ContainerStateReporterContract
import unnamed.KnoxContainerComponent
import unnamed.KnoxInfo
import unnamed.LogDispatcher

class ContainerStatusReceiver : BroadcastReceiver() {

    @Inject lateinit var knoxInfo: KnoxInfo
    /**
     * After every change to the stored container id, each of these listeners is asked to report
     * the container state.
     */
    @Inject lateinit var containerStatusListeners: HashSet<ContainerStateReporterContract>
    @Inject lateinit var containerRepository: ContainerRepository
    @Inject lateinit var containerSupervisor: ConnectionListener

    fun notifyContainerStatusListeners() {
        containerStatusListeners.forEach { it.reportContainerState() }
    }

    /**
     * Injection has to run first, because every later step reads the injected fields.
     */
    override fun onReceive(context: Context, intent: Intent) {
        (AppComponentHolder.appComponent
            .getAppComponentRouter() as KnoxContainerComponent)
            .inject(this)

        val action = intent.action

        if (!isCreationAction(action) && !isRemovalAction(action)) {
            LogDispatcher.instance.warning("ContainerStatusReceiver", "[onReceive] Unexpected action: $action")
            return
        }

        // Bundle.getInt returns 0 for a missing key, so these values are null only when the intent
        // has no extras at all.
        val requestId = intent.extras?.getInt(REQUEST_ID)
        val statusCode = intent.extras?.getInt(STATUS_CODE)

        // Either creation action string counts as the same kind. For example, a creation broadcast
        // with request 7 and code 3 that follows one with 7 and 3 is dropped, while code 4 would
        // pass.
        if (((isCreationAction(action) && isCreationAction(containerRepository.lastAction))
            || (isRemovalAction(action) && isRemovalAction(containerRepository.lastAction)))
            && statusCode == containerRepository.lastStatusCode
            && requestId == containerRepository.lastRequestId
        ) {
            LogDispatcher.instance.debug("ContainerStatusReceiver", "[onReceive] Skip duplicate action: $action")
            return
        }

        // The event is recorded before validation, so an event rejected below still suppresses an
        // identical repeat.
        containerRepository.lastAction = action
        containerRepository.lastRequestId = requestId
        containerRepository.lastStatusCode = statusCode

        LogDispatcher.instance.debug("ContainerStatusReceiver", "[onReceive] ACTION $action, REQUEST_ID $requestId, STATUS_CODE $statusCode")

        if (isCreationAction(action)) {
            // A stored value of -1 means no container exists yet; any other value blocks a second
            // creation.
            if (ContainerPreferences.containerId.get() != -1) {
                LogDispatcher.instance.error("ContainerStatusReceiver", "[onReceive] Received ACTION_CONTAINER_CREATION_STATUS, but container already exists with id ${ContainerPreferences.containerId.get()}")
                return
            }

            if (statusCode == null || requestId == null) {
                LogDispatcher.instance.error("ContainerStatusReceiver", "[onReceive] Received ACTION_CONTAINER_CREATION_STATUS, but REQUEST_ID or STATUS_CODE is null")
                return
            }

            // Only the reply to the creation request recorded as the initial one is accepted.
            if (requestId != containerRepository.initialRequestId) {
                LogDispatcher.instance.error("ContainerStatusReceiver", "[onCreation] Received ACTION_CONTAINER_CREATION_STATUSbut REQUEST_ID doesn't match the initial one")
                return
            }

            // The supervisor hears every code, including negative ones, which are never stored.
            containerSupervisor.onStatusChanged(statusCode)
            // For example, code 100 stores container id 100 and notifies listeners, while code -3
            // changes nothing.
            if (statusCode >= 0) {
                ContainerPreferences.containerId.put(statusCode)
                notifyContainerStatusListeners()
            }
        } else if (isRemovalAction(action)) {
            val removedContainerId = findContainerId(intent.extras)

            if (removedContainerId == -1) {
                LogDispatcher.instance.error("ContainerStatusReceiver", "[onReceive] Received ACTION_CONTAINER_REMOVED, but no container id provided")
                return
            }

            if (ContainerPreferences.containerId.get() == -1) {
                LogDispatcher.instance.error("ContainerStatusReceiver", "[onReceive] Received ACTION_CONTAINER_REMOVED with id $removedContainerId, but we don't have container")
                return
            }

            if (removedContainerId != ContainerPreferences.containerId.get()) {
                LogDispatcher.instance.error("ContainerStatusReceiver", "[onReceive] Received ACTION_CONTAINER_REMOVED with id $removedContainerId, but our container id is ${ContainerPreferences.containerId.get()}")
                return
            }

            // If KnoxInfo still reports this id, the stored id is kept and listeners are not told.
            if (removedContainerId == knoxInfo.containerId) {
                LogDispatcher.instance.error("ContainerStatusReceiver", "[onReceive] Received ACTION_CONTAINER_REMOVED with id $removedContainerId, but this container still exists")
                return
            }

            LogDispatcher.instance.debug("ContainerStatusReceiver", "[onRemoved] Container removed with id $removedContainerId")
            // Resetting to -1 lets a later creation broadcast pass the existence check.
            ContainerPreferences.containerId.put(-1)
            containerSupervisor.onOpened()
            notifyContainerStatusListeners()
        }
    }

    /** Searches the bundle, including nested bundles, for an integer container id; -1 if none. */
    fun findContainerId(bundle: Bundle?): Int {
        if (bundle == null) {
            return -1
        }

        // The search is depth-first in key order, and the first result other than -1 wins. A
        // container id that really is -1 cannot be told apart from a missing one.
        for (key in bundle.keySet()) {
            val value = bundle.get(key)
            // A CONTAINER_ID entry holding a non-Int value is skipped, and the search goes on.
            if (key == CONTAINER_ID && value is Int) {
                return value
            }

            if (value is Bundle) {
                val foundId = findContainerId(value)
                if (foundId != -1) {
                    return foundId
                }
            }
        }
        return -1
    }

    fun isCreationAction(action: String?): Boolean {
        // Two different action strings are both treated as a creation status.
        return action == "com.samsung.android.knox.intent.action.CONTAINER_CREATION_STATUS" || action == ACTION_CONTAINER_CREATION_STATUS
    }

    fun isRemovalAction(action: String?): Boolean {
        return action == ACTION_CONTAINER_REMOVED
    }

    companion object {
        private const val REQUEST_ID = "requestId"
        private const val STATUS_CODE = "code"


        private const val ACTION_CONTAINER_CREATION_STATUS = "com.samsung.knox.container.creation.status"
        private const val ACTION_CONTAINER_REMOVED = "com.samsung.android.knox.intent.action.CONTAINER_REMOVED"
        private const val CONTAINER_ID = "containerid"
    }
}

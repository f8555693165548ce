/*
 * Reports the Wi-Fi radio state and relays networks chosen elsewhere in the app. stateEnabled
 * reads the current state from the system once and maps it, while stateUpdates listens for
 * state-change broadcasts for as long as a collector is active. selectNetwork pushes a network
 * into a shared flow that selectedNetworks exposes.
 */
package ru.nortezo.mcc.wifi.data.repository

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.nortezo.mcc.wifi.domain.model.WifiNetworkInfo
import ru.nortezo.mcc.wifi.data.repository.mapper.WifiStateMapper
import ru.nortezo.mcc.wifi.domain.model.WifiState
import unnamed.WiFiStateRepository
import unnamed.registerReceiverCompat

internal class WifiStateRepositoryImpl(
    private val context: Context,
    private val wifiStateMapper: WifiStateMapper,
) : WiFiStateRepository {

    private val wifiStateIntentFilter = IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION)

    /**
     * Looked up from the application context on each read, so no reference to a caller's context
     * is held.
     */
    private val wifiManager: WifiManager
        get() = context
            .applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager

    override val stateEnabled: WifiState
        get() = wifiManager.wifiState.let(wifiStateMapper::map)

    /**
     * Cold flow: each collector registers its own receiver, which lives only while that collector
     * runs.
     */
    override val stateUpdates: Flow<WifiState> = callbackFlow {
        val wifiStateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                if (intent == null) return
                // A broadcast without the extra maps WIFI_STATE_UNKNOWN; trySend does not suspend
                // and its result is ignored.
                intent.getIntExtra(
                    WifiManager.EXTRA_WIFI_STATE,
                    WifiManager.WIFI_STATE_UNKNOWN,
                ).let(wifiStateMapper::map).let(::trySend)
            }
        }
        context.registerReceiverCompat(
            receiver = wifiStateReceiver,
            filter = wifiStateIntentFilter,
        )
        // Suspends until collection is cancelled; runCatching keeps an unregister error from
        // escaping the close.
        awaitClose {
            runCatching { context.unregisterReceiver(wifiStateReceiver) }
        }
    }

    /**
     * No replay or buffer: emit drops the value when nobody collects and otherwise suspends until
     * every collector receives it.
     */
    private val selections = MutableSharedFlow<WifiNetworkInfo>()

    override val selectedNetworks: Flow<WifiNetworkInfo> = selections

    override suspend fun selectNetwork(network: WifiNetworkInfo) = selections.emit(network)
}

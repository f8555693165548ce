package ru.nortezo.mcc.info.domain

import java.io.File

import ru.nortezo.mcc.configuration.model.DeployLocation
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase

/**
 * The agent's own state on the device: owner rights, deployment and lifecycle phase
 * (DeviceMonitorInfo queries the platform on each read).
 */
interface MonitorInfo {

    fun start()

    fun resume()

    fun release()

    fun stop()

    fun reset()

    val name: String

    val packageName: String

    /** The app's version name. */
    val version: String

    val isEnabled: Boolean

    val isRunning: Boolean

    val isDeployed: Boolean

    val isConnected: Boolean

    val isPaused: Boolean

    val isInitialized: Boolean

    val isReady: Boolean

    val isClosed: Boolean

    val isAvailable: Boolean

    val lifecyclePhase: MonitorLifecyclePhase?

    val deployLocation: DeployLocation

    val logFile: File
}

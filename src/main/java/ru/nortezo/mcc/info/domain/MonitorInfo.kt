package ru.nortezo.mcc.info.domain

import java.io.File

import ru.nortezo.mcc.configuration.model.DeployLocation
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase

interface MonitorInfo {

    fun start()

    fun stop()

    fun getLogFile(): File

    fun isRunning(): Boolean

    fun isEnabled(): Boolean

    fun reset()

    fun getDeployLocation(): DeployLocation

    fun isDeployed(): Boolean

    fun isConnected(): Boolean

    fun isAvailable(): Boolean

    fun getName(): String

    fun isPaused(): Boolean

    fun resume()

    fun isInitialized(): Boolean

    fun isReady(): Boolean

    fun getLifecyclePhase(): MonitorLifecyclePhase

    fun release()

    fun isClosed(): Boolean
}

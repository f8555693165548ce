/*
 * Acts as the partner of MonitorService: when destroyed without a prior stop command, it restarts
 * both itself and MonitorService. A start command carrying the "stop" extra sets stopRequested and
 * ends the service, so the destroy that follows restarts nothing.
 */
package ru.nortezo.mcc.monitorservice.framework

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import unnamed.LogDispatcher

class WatchdogService : Service() {

  /**
   * Kept per instance, unlike MonitorService's flag, so a newly created instance starts with
   * false.
   */
  private var stopRequested = false

  override fun onDestroy() {
    super.onDestroy()

    LogDispatcher.verbose(TAG, "[onDestroy]")

    if (!stopRequested) {
      LogDispatcher.warning(TAG, "Unexpected service shutdown. Restarting...")
      start(applicationContext)
      MonitorService.start(applicationContext)
    }
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    super.onStartCommand(intent, flags, startId)

    LogDispatcher.verbose(TAG, "[onStartCommand]")

    stopRequested = intent?.getBooleanExtra("stop", false) ?: false
    if (stopRequested) {
      LogDispatcher.debug(TAG, "Shutting down...")
      stopSelf()
      return START_STICKY_COMPATIBILITY
    }

    return START_STICKY
  }

  override fun onBind(intent: Intent): IBinder? = null

  companion object Starter {

    private const val TAG = "WatchdogService"

    fun start(context: Context) {
      val intent = Intent(context, WatchdogService::class.java)
      // Unlike MonitorService, this is always a plain startService, whatever the API level.
      context.startService(intent)
    }
  }
}

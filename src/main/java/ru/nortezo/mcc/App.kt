package ru.nortezo.mcc

import android.content.Context
import unnamed.AppState
import unnamed.BaseApplication
import unnamed.BuildFlags
import unnamed.CrashHandler
import unnamed.CrashLogHandler
import unnamed.Injector
import unnamed.Logger
import unnamed.RxPlugins

class App : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        Logger.info(TAG, "[onCreate] context=$this applicationContext=$applicationContext")
        // This runs first because the steps below read from the Injector.
        Injector.initialize(this.applicationContext)
        // Each step is wrapped on its own, so a failure is dropped and neither stops the later
        // steps nor app startup.
        runCatching {
            Thread.setDefaultUncaughtExceptionHandler(CrashLogHandler(this))
        }
        runCatching {
            RxPlugins.setErrorHandler(CrashHandler.UNDELIVERED)
        }
        runCatching {
            Injector.configurationComponent.clockComponent.execute()
        }
        runCatching {
            initRuntimeState()
        }
        Logger.info(TAG, "[onCreate] done")
    }

    private fun initRuntimeState() {
        // value unused; reading it initializes BuildFlags
        BuildFlags.level
        // This stays unset if reading BuildFlags throws.
        AppState.isReady = true
    }

    companion object {
        private const val TAG = "App"

        val appContext: Context
            get() = Injector.appConfig.context

        /** The running application, set first thing in onCreate. */
        lateinit var instance: App
            private set

        val context: Context
            get() = appContext

        fun get(): App = instance
    }
}

package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.os.Build
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import ru.nortezo.mcc.applications.model.ChangedApp
import ru.nortezo.mcc.applications.model.InstalledApp
import ru.nortezo.mcc.eventbus.EventBus

/**
 * Turns package and container app events into separate pipelines for installs, updates, removals
 * and state changes. Every subscription is held in subscriptions until join or onServiceDestroy
 * disposes it.
 */
class AppEventsListener(
        val context: Context,
        val getInstalledAppUseCase: GetInstalledAppUseCase,
        val updateAppInfoCacheUseCase: AsyncFlagChecker,
        val statusMapper: AppChangeStatusCallback,
        val eventBus: EventBus
) : ServiceLifecycleListener {

    val subscriptions: MutableList<Disposable> = mutableListOf()
    /**
     * onServiceDestroy and the event bus forwarder both use this. If it was never assigned, either
     * access throws UninitializedPropertyAccessException.
     */
    lateinit var emitter: FlowableEmitter<ContainerAppChange>
    lateinit var appEventFlow: Flowable<ContainerAppChange>
    val delayMillis = 200L

    override fun onServiceCreate(context: Context) {
        // App changes pushed into the emitter are shared and observed on a background scheduler
        val changeFlow = Flowable.create(OnChangeCallbackAdapter(this), BackpressureStrategy.BUFFER)
        val bufferSize = Flowable.bufferSize()
        // Observed on one background thread before it is shared: a batch's items and its debounced end arrive in
        // order (each subscriber on a thread of its own could let the end pass first and the batch wait for good)
        appEventFlow = changeFlow.observeOn(Schedulers.io(), false, bufferSize).publish(bufferSize).refCount()
        subscriptions.add(
            appEventFlow.filter { it is ContainerAppChange.Installed }
                .map { createShortcut(it, this) }
                .flatMap { toAppChangeFlow(this, it) }
                .subscribe({}, { logError("install", it) })
        )
        // Updated app events are collected until no other update came for delayMillis; each batch
        // is passed on as one list, one change per app.
        val updatedEvents = appEventFlow.filter { it is ContainerAppChange.Updated }
        subscriptions.add(
            updatedEvents.buffer(updatedEvents.debounce(delayMillis, TimeUnit.MILLISECONDS))
                .filter { it.isNotEmpty() }
                .flatMap { Flowable.fromIterable(it.distinct()).flatMap { e -> toAppChangeFlow(this, e) } }
                .subscribe({}, { logError("update", it) })
        )
        // Removed app events are collected the same way
        val removedEvents = appEventFlow.filter { it is ContainerAppChange.Uninstalled }
        subscriptions.add(
            removedEvents.buffer(removedEvents.debounce(delayMillis, TimeUnit.MILLISECONDS))
                .filter { it.isNotEmpty() }
                .flatMap { Flowable.fromIterable(it.distinct()).flatMap { e -> toAppChangeFlow(this, e) } }
                .subscribe({}, { logError("uninstall", it) })
        )
        // A state change is reported only when the app info cache says the state changed
        subscriptions.add(
            appEventFlow.filter { it is ContainerAppChange.StateChanged }
                .flatMap(OnChangeCallbackAdapter(this))
                .subscribe({}, { logError("state", it) })
        )
        // App changes published on the event bus are forwarded into the app event flow
        subscriptions.add(eventBus.observe()
                .ofType(ContainerAppChange::class.java)
                .subscribe({ emitter.onNext(it) }, { logError("event bus", it) })
        )
    }

    private fun logError(kind: String, th: Throwable) =
        LogDispatcher.instance.error("AppEventsListener", "[$kind] app event failed: $th")

    @Throws(InterruptedException::class)
    fun createChangedApp(appChange: ContainerAppChange): ChangedApp {
        // runBlocking blocks whichever thread calls this until the use case returns.
        // A removed app is no longer found (the lookup fails); it is reported by its uid alone, its
        // version unknown (code 0).
        val app = runCatching { runBlocking { getInstalledAppUseCase.execute(appChange.uid, appChange.container) } }
            .getOrNull() ?: InstalledApp(appChange.uid, appChange.uid, "", "0")
        val globalStatus = statusMapper.map(appChange)
        return ChangedApp(app, globalStatus, appChange.container)
    }

    /**
     * This disposes the pipelines but leaves the emitter open, unlike onServiceDestroy, which also
     * completes it.
     */
    override fun join() {
        disposeSubscriptions()
    }

    override fun onServiceDestroy(context: Context) {
        disposeSubscriptions()
        // Subscriptions are disposed first, so completing the emitter reaches no live pipeline.
        emitter.onComplete()
    }

    fun disposeSubscriptions() {
        // Clearing the list lets a second call do nothing. It also lets a later onServiceCreate
        // start from an empty list.
        subscriptions.forEach { it.dispose()}
        subscriptions.clear()
    }

    companion object {
        const val INSTANCE_TAG = 0

        @JvmStatic
        fun createShortcut(appChange: ContainerAppChange, listener: AppEventsListener): ContainerAppChange {
            // Container apps get no shortcut. The input is always returned unchanged, so this can
            // sit inside a mapping step.
            if (!appChange.container) {
                val uid: String = appChange.uid
                // Any failure is logged and swallowed. This includes an unknown package or a null
                // launch intent, which throws at the !! below.
                runCatching {
                    val packageManager: PackageManager = listener.context.getPackageManager()
                    val ai: ApplicationInfo = packageManager.getApplicationInfo(uid, 0)
                    val name: CharSequence = packageManager.getApplicationLabel(ai)
                    val appIcon = packageManager.getApplicationIcon(ai)
                    var bitmap: Bitmap = AppUtils.drawableToBitmap(appIcon)
                    // If either side is larger than 192, the bitmap is scaled to exactly 192x192
                    // without keeping its aspect ratio. For example, 256x128 becomes 192x192,
                    // while 128x128 is kept as it is.
                    if (bitmap.height > 192 || bitmap.width > 192) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, 192, 192, false)
                    }
                    // Intent to launch the shortcut
                    val launchIntent = packageManager.getLaunchIntentForPackage(uid)!!
                    // Below API 26 the launcher install broadcast is used. From 26 on,
                    // ShortcutManager is used instead.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        LogDispatcher.instance.debug("AppEventsListener", "Send shortcut intent")
                        val installShortcutIntent =
                            Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                                .putExtra(
                                    Intent.EXTRA_SHORTCUT_INTENT,
                                    launchIntent
                                )
                                // Shortcut name
                                .putExtra(
                                    Intent.EXTRA_SHORTCUT_NAME,
                                    name
                                )
                                // Icon
                                .putExtra(
                                    Intent.EXTRA_SHORTCUT_ICON,
                                    bitmap
                                )
                        // Broadcast the shortcut intent.
                        listener.context.sendBroadcast(installShortcutIntent)
                    } else {
                        LogDispatcher.instance.debug("AppEventsListener", "Create shortcut via shortcut manager")
                        val shortcutManager: ShortcutManager? =
                            listener.context.getSystemService(ShortcutManager::class.java)
                        val iconBitmap: Icon = Icon.createWithBitmap(
                            bitmap
                        )
                        // The shortcut id is the package name, so the same package always maps to
                        // one shortcut id.
                        val shortcut: ShortcutInfo =
                            ShortcutInfo.Builder(listener.context, uid).setShortLabel(name)
                                .setIcon(iconBitmap).setIntent(launchIntent).build()
                        // If ShortcutManager is unavailable, nothing is added and nothing is
                        // logged.
                        shortcutManager?.addDynamicShortcuts(listOf(shortcut))
                    }
                }.exceptionOrNull()?.let {
                    LogUtils.i(
                            "Failed to install shortcut: ",
                            it,
                            LogDispatcher.instance,
                            "AppEventsListener"
                    )
                }
            }
            return appChange
        }

        @JvmStatic
        fun toAppChangeFlow(listener: AppEventsListener, appChange: ContainerAppChange): Flowable<Any> {
            val callable = AppChangeEventCallable(appChange, true, listener)
            // A failure is dropped and replaced by Unit (DispatchFunction's mode 4), so one app's
            // error does not end the pipeline.
            return Flowable.fromCallable(callable).onErrorReturnItem(Unit)
        }
    }
}

/*
 * Drives a multi-app kiosk grid by building view state from the current screen-lock config,
 * installed app info, shortcuts and an optional status bar with time and battery. Every state
 * change is a reducer passed to emitUpdate into stateUpdates. The state flow folds these reducers,
 * starting from an empty MultiAppKioskViewState, and shares the result lazily in its own scope.
 * The Rx subscriptions that feed those reducers are opened once, when state is first collected,
 * and kept in disposables. handleConfig fills selectedPackages, and launchShortcut later reads it
 * to pick a permitted browser.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.widget.Toast

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.stateIn

import ru.nortezo.mcc.applications.model.AppCategory
import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.screenlock.domain.model.KioskSettings
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockFeature
import ru.nortezo.mcc.util.base64.Base64Utils

class NetworkSettingsViewModel(
    internal val context: Context,
    private val screenLockConfigRepository: ScreenLockConfigRepository,
    private val eventBus: EventBus,
    private val appLauncherFactory: AppLauncherFactory,
    private val appRouter: ScreenLockRouter,
    internal val kioskShortcutRepository: ShortcutRepository,
    private val monitorInfo: MonitorInfo,
    private val applicationResolutionRepository: ApplicationResolutionRepository,
    private val base64Utils: Base64Utils,
    /** The server's record of a kiosk app that failed to start (the grid's app clicks). */
    val kioskEventRepository: KioskEventRepository,
) {
    /**
     * This flow has no replay and no buffer. An update emitted before state is first collected is
     * dropped. Once the fold subscribes, each emit suspends until the fold has taken the reducer.
     */
    private val stateUpdates = MutableSharedFlow<(MultiAppKioskViewState) -> MultiAppKioskViewState>(
        onBufferOverflow = BufferOverflow.SUSPEND,
    )

    /**
     * Holds the package names the current multi-app config permits. It is rewritten on each such
     * config and read by launchShortcut when choosing a browser.
     */
    internal val selectedPackages = mutableSetOf<String>()

    /**
     * Collects the Rx subscriptions opened in the onSubscription block of state.
     */
    val disposables = mutableListOf<Disposable>()

    /** The launcher the grid's app clicks go through. */
    val appLauncher: AppLauncherFactory
        get() = appLauncherFactory

    /** The kiosk screens' router (the grid's back button leaves through it). */
    val router: ScreenLockRouter
        get() = appRouter

    /** The grid's settings state, as its buttons report it (the last report is kept). */
    val stateRelay: BehaviorSubject<NetworkSettingsState> = BehaviorSubject.create()

    /**
     * The scope on Dispatchers.Default in which the fold and the sharing of state run.
     */
    private val scope =
        CoroutineUtils.createScope("MultiAppKioskViewModel", Dispatchers.Default)

    /**
     * Because of SharingStarted.Lazily, collection and this block start once, when the UI first
     * collects (not on another thread while the view model is still built: the block reads [state],
     * which was null then). The block runs once the fold below is subscribed to
     * the updates, so an update it causes at once (the current config) is not lost.
     */
    val state: StateFlow<MultiAppKioskViewState> = stateUpdates
        .onSubscription {
            // Posts EnabledEvent(false) on the bus before any of the subscriptions below is
            // opened.
            eventBus.post(ChannelEvents.EnabledEvent(false))

            // Handle config changes
            disposables += screenLockConfigRepository.observeCurrentConfig()
                    .observeOn(Schedulers.io())
                    .throttleLatest(100, TimeUnit.MILLISECONDS)
                    .map { config ->
                        Logger.debug(
                            message = "Got screen lock config update: $config",
                            tag = Logger.Tags.SCREEN_LOCK,
                        )
                        // The throttleLatest above lets at most one config through per 100 ms
                        // window, keeping the newest. This map only logs, so each config reaches
                        // ScreenLockConfigConsumer unchanged.
                        config
                    }
                .subscribeBy(
                onNext = ScreenLockConfigConsumer(this@NetworkSettingsViewModel),
            )

            // Update apps list if shortcut changed
            disposables += kioskShortcutRepository.observe()
                    .observeOn(Schedulers.io())
                    .map { shortcuts ->
                        Logger.debug(
                            message = "Got shortcuts update: $shortcuts",
                            tag = Logger.Tags.SCREEN_LOCK,
                        )
                        // The shortcut values are only logged. Any emission makes
                        // reloadAfterUpdate read the repository again.
                        shortcuts
                    }
                .subscribeBy(
                onNext = { reloadAfterUpdate() },
            )

            // Only ContainerAppChange events whose container flag is false reach AppItemsUpdater.
            // With no observeOn, they are handled on the thread the bus emits on.
            disposables += eventBus.observe()
                    .ofType(ContainerAppChange::class.java)
                    .filter { event -> !event.container }
                .subscribeBy(
                onNext = AppItemsUpdater(this@NetworkSettingsViewModel),
            )

            // The status bar flag is read on each event, so a later config that turns the status
            // bar on also gets time and battery updates.
            run {
                disposables += eventBus.observe().ofType(TimestampEvent::class.java)
                    .filter { state.value.statusBarActive }
                    .observeOn(Schedulers.io())
                    .subscribeBy(
                    onNext = {
                        emitUpdate {
                            // Only the time of an existing status bar state is rewritten. If
                            // statusBarState is null, the safe call keeps it null, so ticks never
                            // create one.
                            copy(statusBarState = statusBarState?.copy(time = timeFormat.format(System.currentTimeMillis())))
                        }
                    },
                )

                // Battery events pass the same per-event status-bar check before reaching
                // BatteryLevelLambda on the io scheduler.
                disposables += eventBus.observe().ofType(BatteryLevelEvent::class.java)
                    .filter { state.value.statusBarActive }
                    .observeOn(Schedulers.io())
                    .subscribeBy(
                    onNext = BatteryLevelLambda(this@NetworkSettingsViewModel),
                )
            }
        }
        .runningFold(MultiAppKioskViewState()) { acc, update -> update(acc) }
        .stateIn(
            scope = scope,
            started = SharingStarted.Lazily,
            initialValue = MultiAppKioskViewState()
        )

    private val packageManager: PackageManager
        get() = context.packageManager

    /**
     * Only a kiosk config with multi-app settings changes anything; any other config leaves the
     * previous state as it was. The app list is rebuilt from the permitted packages that resolve,
     * followed by every current shortcut.
     */
    internal fun handleConfig(config: ScreenLockConfig) {
        if (config is ScreenLockConfig.Kiosk && config.settings is KioskSettings.MultiApp) {
            // Clearing first means packages dropped from the new config stop counting as permitted
            // in launchShortcut.
            selectedPackages.clear()
            selectedPackages.addAll(config.settings.launchableApplications)

            // Packages whose info or icon cannot be loaded are left out. For example, three
            // permitted packages with one not installed yield two items, kept in the set's
            // iteration order.
            val applications = selectedPackages.mapNotNull(::getKioskAppItem)

            val shortcutItems = kioskShortcutRepository.getShortcuts()
                .values
                .map { shortcutConfig -> shortcutConfig.toListItem() }

            // The status bar is active only on API 23 through 27, with monitor info enabled and
            // SYSTEM_INFO among the permitted lock features. The pair carries the active flag and
            // the initial bar state, or false and null.
            val statusBarState =
                if (Build.VERSION.SDK_INT in Build.VERSION_CODES.M..Build.VERSION_CODES.O_MR1
                    && monitorInfo.isEnabled
                    && ScreenLockFeature.SYSTEM_INFO in config.settings.lockSettings.permittedLockFeatures
                ) {
                    // A fresh HH:mm formatter is used here, while tick updates use the shared
                    // companion one. Both give, for example, 09:05.
                    val currentTime = SimpleDateFormat("HH:mm", Locale.US)
                        .format(System.currentTimeMillis())
                    // Reads the remaining charge as an integer percentage from the battery
                    // service.
                    val batteryLevel =
                        (context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager)
                            .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                    val isCharging = ChargingState.isCharging(context)

                    true to StatusBarState(
                        time = currentTime,
                        batteryLevel = batteryLevel,
                        batteryIsCharging = isCharging,
                    )
                } else {
                    false to null
                }

            // One reducer replaces apps, features, background, theme and status bar together, so
            // collectors never see a mix of old and new config values.
            emitUpdate {
                copy(
                    applications = applications + shortcutItems,
                    features = config.settings.lockSettings.kioskFeatures,
                    backgroundImageUrl = config.settings.backgroundImageUrl,
                    theme = config.settings.theme,
                    statusBarActive = statusBarState.first,
                    statusBarState = statusBarState.second,
                )
            }
        }
    }

    /**
     * Keeps the application items already in state and swaps all shortcut items for the
     * repository's current set, so apps stay ahead of shortcuts. For example, [A, B, S1] with
     * shortcuts {S2, S3} becomes [A, B, S2, S3].
     */
    private fun reloadAfterUpdate() {
        val shortcutItems = kioskShortcutRepository.getShortcuts()
            .values
            .map { shortcutConfig -> shortcutConfig.toListItem() }

        emitUpdate {
            copy(applications = applications.filterIsInstance<ListItem2.ApplicationItem>() + shortcutItems)
        }
    }

    /**
     * Makes two lookups, each turning a thrown error into a logged warning and null. First it gets
     * the label through getApplicationInfo, which throws when the package is not installed, then
     * the icon. An item is built only when both succeed.
     */
    internal fun getKioskAppItem(packageId: String): ListItem2.ApplicationItem? =
        runCatching { packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageId, 0)) }
            .onFailure {
                Logger.warning(
                    message = "[getKioskAppItem] Failed to get app $packageId info: ${it.message}",
                    tag = "MultiAppKioskViewModel",
                )
            }
            .getOrNull()
            ?.let { appLabel ->
                runCatching { packageManager.getApplicationIcon(packageId) }
                    .onFailure {
                        Logger.warning(
                            message = "[getKioskAppItem] Failed to load app $packageId icon: ${it.message}",
                            tag = "MultiAppKioskViewModel",
                        )
                    }
                    .getOrNull()
                    ?.let { appIcon ->
                        ListItem2.ApplicationItem(
                            uid = packageId,
                            title = appLabel.toString(),
                            image = appIcon,
                        )
                    }
            }

    /**
     * A null icon gives a null image without logging. Bytes that BitmapFactory cannot decode also
     * give null without logging. Only thrown errors, such as bad base64, are logged. Id, label,
     * browser and URL are always copied.
     */
    internal fun ShortcutConfig.toListItem(): ListItem2.ShortcutItem =
        ListItem2.ShortcutItem(
            id = id,
            image = runCatching {
                icon?.let {
                    val bytes = base64Utils.decodeBytes(icon!!)
                    Logger.debug(
                        message = "decoding icon, initial size=${icon?.length}, size after decode=${bytes.size}",
                        tag = "MultiAppKioskViewModel",
                    )
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                }
            }.onFailure {
                Logger.warning(
                    message = "error decoding icon",
                    throwable = it,
                    tag = "MultiAppKioskViewModel",
                )
            }
                .getOrNull()
                ?.let { bitmap ->
                    BitmapDrawable(context.resources, bitmap)
                },
            title = label,
            browserApp = app,
            url = url,
        )

    /**
     * Uses the shortcut's own browser when it is set and permitted. Otherwise it uses the first
     * available browser package that is permitted. For example, browser X not in selectedPackages,
     * with browsers [Y, Z] and only Z permitted, launches Z. With no match, it shows a toast
     * instead.
     */
    fun launchShortcut(item: ListItem2.ShortcutItem) {
        Logger.debug(
            message = "launching shortcut: url=${item.url}, browser=${item.browserApp}",
            tag = "MultiAppKioskViewModel",
        )

        val browsers = applicationResolutionRepository.obtainAvailablePackages(AppCategory.BROWSER)

        val packageName = if (item.browserApp == null || item.browserApp !in selectedPackages) {
            browsers.firstOrNull { packageName -> packageName in selectedPackages }
        } else {
            item.browserApp
        }

        if (packageName == null) {
            // When the shortcut named a browser, the message names it, even though the fallback
            // search among permitted browsers also found nothing.
            val message = if (item.browserApp != null) {
                context.getString(R.string.kiosk_error_cannot_launch_browser, item.browserApp)
            } else {
                context.getString(R.string.kiosk_error_cannot_launch_installed_browser)
            }

            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        } else {
            val uri = Uri.parse(item.url)
            // The intent uses ACTION_VIEW on the shortcut URL, limited to the chosen package.
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
            // activity.
            val intent: Intent = Intent(Intent.CATEGORY_BROWSABLE, uri)
                .setAction(Intent.ACTION_VIEW)
                .setPackage(packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * runBlocking holds the calling thread until the emit returns. With the fold collecting, that
     * means until it takes the reducer. Before the first collection, the update is dropped at
     * once.
     */
    internal fun emitUpdate(update: MultiAppKioskViewState.() -> MultiAppKioskViewState) {
        runBlocking {
            stateUpdates.emit(update)
        }
    }

    companion object {
        /**
         * The shared HH:mm formatter used by the time-tick updates in the onSubscription block.
         */
        internal val timeFormat = SimpleDateFormat("HH:mm", Locale.US)
    }
}

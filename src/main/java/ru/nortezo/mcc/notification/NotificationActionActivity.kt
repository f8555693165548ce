/*
 * Handles taps on notification actions. Each intent, whether it comes through onCreate or
 * onNewIntent, is read for a notification_action string; if it also has a notification_id, that
 * notification is cancelled first. The string is then mapped to a NotificationAction and
 * dispatched by its type. Most branches start another activity, post an event to the app event
 * bus, or run a lambda in the background through launchOnIo and launchOnScheduler. Dependencies
 * are injected inside handleIntent, and the activity ends by calling finishAndRemoveTask,
 * including when extras or the action key are missing.
 */
package ru.nortezo.mcc.notification

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import ru.nortezo.mcc.location.presentation.view.ResolveLocationSettingsActivity
import unnamed.ApplyPendingConfigAction
import unnamed.ActionMapper
import unnamed.AppComponentHolder
import unnamed.BaseActivity
import unnamed.CheckNowAction
import unnamed.ClearKnoxStateLambda
import unnamed.ErrorLogger
import unnamed.Injector
import unnamed.LocationSettingsResolutionBusEvent
import unnamed.Logger
import unnamed.NotificationAction
import unnamed.OpenPermissionsAction
import unnamed.PasswordBusEvent
import unnamed.PostMessageLambda
import unnamed.ShowAppsLauncher

/**
 * [Activity] чтобы обрабатывать нажатие на [Notification]
 */
class NotificationActionActivity : BaseActivity() {

    /**
     * This is set by the contacts component in handleIntent, not in onCreate, so reading it before
     * an intent with extras has been handled throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var notificationPresenter: NotificationPresenter

    /**
     * Turns the notification_action string into a NotificationAction, or into null. It is injected
     * in the same step as the presenter.
     */
    @Inject
    lateinit var mapper: ActionMapper

    /**
     * Handles the launch intent right after the base setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.debug(TAG, "[onCreate]")
        handleIntent(intent)
    }

    /**
     * A later intent sent to the running instance is handled the same way as the first one, and
     * the activity ends again afterwards.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Logger.debug(TAG, "[onNewIntent]")
        handleIntent(intent)
    }

    /**
     * The intent is nullable because onNewIntent may pass null. A null intent, or one without
     * extras, skips the let block and goes straight to finishing.
     */
    private fun handleIntent(intent: Intent?) {

        val args = intent?.extras
        args?.let {
            // This runs for every handled intent, so each onNewIntent call injects again. It sits
            // outside any runCatching, so a failure here propagates.
            AppComponentHolder.contactsComponent.inject(this)
            // Without the action key, the intent is only logged, and the notification is not
            // cancelled even if an id is present.
            if (!args.containsKey("notification_action")) {
                Logger.warning(TAG, "[handleNotificationAction] notification action is not presented")
            } else {
                // The key is checked first because getInt returns 0 for a missing key, which would
                // cancel notification 0.
                if (args.containsKey("notification_id")) {
                    val notificationId = args.getInt("notification_id")
                    // Cancelling has its own runCatching so that a failure is logged and the
                    // action is still handled.
                    runCatching { notificationPresenter.cancelNotification(notificationId) }
                        .onFailure { ErrorLogger.logError("error cancelling notification: ", it, Logger, TAG) }
                }
                Logger.debug(TAG, "[handleNotificationAction] action=${args.getString("notification_action")}")
                val action = mapper.mapFrom(args.getString("notification_action"))
                // If the string does not map to an action, the tap is dropped, and only the debug
                // line above records it.
                if (action != null) {
                    // All branches share this runCatching. A synchronous exception from any branch
                    // is logged as a warning, and handling still reaches finishAndRemoveTask. Work
                    // passed to launchOnIo fails later on its scheduler and is logged there
                    // instead.
                    runCatching {
                        when (action) {
                            is NotificationAction.RequestAction.LocationSettingsRequest -> {
                                val locationResolutionIntent: Intent =
                                        Intent(this, ResolveLocationSettingsActivity::class.java)
                                // A copy of the intent gets FLAG_ACTIVITY_NEW_TASK; the
                                // locationResolutionIntent variable itself is left without the
                                // flag.
                                startActivity(Intent(locationResolutionIntent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                            }
                            is NotificationAction.RequestAction.FileRequest -> this.openDownloads()
                            is NotificationAction.RequestAction.PasswordChangeRequest ->
                                startActivity(Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

                            is NotificationAction.OutcomeAction.LocationSettingsRequest -> AppComponentHolder.eventBusComponent.eventBus.post(LocationSettingsResolutionBusEvent.Rejected)
                            is NotificationAction.OutcomeAction.PasswordChangeRequest -> AppComponentHolder.eventBusComponent.eventBus.post(
                                PasswordBusEvent.Cancelled
                            )
                            is NotificationAction.RequestAction.SystemRequest -> {
                                // A system request only logs, and no other work is done for it.
                                Logger.debug(TAG, "[onSystemRequestContent]")
                            }
                            is NotificationAction.RequestAction.UserManagedAppRequest -> {
                                // ShowAppsLauncher is used as a () -> Unit and run on the IO
                                // scheduler. The returned Disposable is not kept, so the work is
                                // not cancelled when this activity finishes.
                                ShowAppsLauncher(this).launchOnIo()
                            }
                            is NotificationAction.RequestAction.PermissionsRequest -> OpenPermissionsAction(this).launchOnIo()
                            is NotificationAction.RequestAction.RequestMonitorUninstall -> Schedulers.computation().launchOnScheduler(ClearKnoxStateLambda)
                            is NotificationAction.StateAction.KpeActivateLicenseRequest, is NotificationAction.StateAction.BckActivateLicenseRequest -> {
                                // Both license-activation actions share this branch, and each
                                // applies the pending configuration in the background.
                                Logger.debug(TAG, "[onActivateLicenseRequest]")
                                ApplyPendingConfigAction(this).launchOnIo()
                            }
                            is NotificationAction.StateAction.CreateContainerRequest -> {
                                Logger.debug(TAG, "[onCreateContainerRequest]")
                                // This is called directly on the calling thread, not through
                                // launchOnIo, and any synchronous exception is caught by the
                                // surrounding runCatching.
                                Injector.getKnoxContainerComponent().getCreateContainerUseCase().createContainerAsync()
                            }
                            is NotificationAction.OutcomeAction.PermissionsRequest -> CheckNowAction.launchOnIo()
                            is NotificationAction.RequestAction.ShortcutRequest -> {
                                // The shortcut action's id becomes the message handed to
                                // PostMessageLambda.
                                val message = action.id
                                Logger.debug(TAG, "[onShortcutRequestContent]")
                                PostMessageLambda(message).launchOnIo()
                            }

                        }
                    }.onFailure {
                        Logger.warning(TAG, "[processAction] something went wrong", it)
                    }
                }
            }
        }
        // This is reached whenever nothing throws outside runCatching, including when extras are
        // missing, the action key is missing or the action is unmapped.
        finishAndRemoveTask()
    }

    /**
     * Opens a downloads location. When the manufacturer name contains samsung, it opens that
     * vendor's file manager at the public Downloads directory; on other devices below API 28 it
     * does nothing; otherwise it opens the system downloads view.
     */
    private fun Context.openDownloads() {
        Logger.debug(TAG, "[onFileContent]")
        // Any failure here, including a missing file manager package, is logged and not passed to
        // the caller.
        runCatching {
            // MANUFACTURER is lowercased and null-guarded, so the check ignores case; for example,
            // "Samsung" becomes "samsung" and matches.
            val isSamsungDevice = android.os.Build.MANUFACTURER?.lowercase().orEmpty().contains("samsung")
            if (isSamsungDevice) {
                Logger.debug(TAG, "[onFileContent] opening downloads by intent with samsung parameters")
                // The !! throws when no launch intent exists for the package, and runCatching
                // turns that into a logged error. The launch intent's action is then replaced.
                packageManager.getLaunchIntentForPackage("com.sec.android.app.myfiles")!!.apply {
                    action = "samsung.myfiles.intent.action.LAUNCH_MY_FILES"
                    // The absolute path of the shared Downloads folder is passed as the starting
                    // path.
                    putExtra("samsung.myfiles.intent.extra.START_PATH", Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS).absolutePath)
                    startActivity(this)
                }
            } else if(android.os.Build.VERSION.SDK_INT < 28) {
                // On non-Samsung devices below API 28, a file request only produces this log line.
                Logger.debug(TAG, "[onFileContent] skip opening downloads folder")
            } else {
                Logger.debug(TAG, "[onFileContent] opening downloads by intent")
                // Opens the system downloads list in a new task.
                startActivity(Intent(android.app.DownloadManager.ACTION_VIEW_DOWNLOADS).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
            }
        }.onFailure {
            ErrorLogger.logError("[onFileContent] error opening downloads folder, ", it, Logger, TAG)
        }
    }

    /**
     * Runs the receiver lambda on the RxJava IO scheduler and returns the subscription's
     * Disposable.
     */
    private fun (() -> Unit).launchOnIo(): Disposable {
        return Schedulers.io().launchOnScheduler(this)
    }

    /**
     * Single.fromCallable wraps the call, and subscribeOn runs it on the receiver scheduler. The
     * lambda's Unit result is ignored as the success value, and any exception reaches onError,
     * where it is logged.
     */
    private fun Scheduler.launchOnScheduler(action: () -> Unit): Disposable {
        return Single.fromCallable { action.invoke() }
            .subscribeOn(this)
            .subscribeBy(onError = {
                Logger.error(TAG, "[executeOnThreadPool]", it)
            })
    }

    companion object {
        const val DEFAULT_ACTION = 0
        private const val TAG = "NotificationActionActivity"
    }

}

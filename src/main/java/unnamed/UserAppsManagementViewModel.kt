/*
 * Keeps a list of user-managed apps and the result of the last app action as a state flow, and
 * runs install, update, uninstall and reinstall actions for them. Every change is posted through
 * updateState as a function of the old state, and state folds these functions in posting order,
 * starting from a default UserAppsManagementViewState. When state starts, two Rx chains start with
 * it: one reacts to server URL changes by clearing itemCache, and the other rebuilds the list from
 * the repository, marking items whose key is in itemCache. onItemActionClicked starts actions and
 * guards each app through itemCache, and failures reach the state through emitErrorState.
 */
package unnamed

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.nortezo.mcc.applications.model.AppRuleType
import kotlinx.coroutines.withTimeout
import ru.nortezo.mcc.applications.model.UserManagedAppAction
import ru.nortezo.mcc.applications.model.UserManagedAppState
import ru.nortezo.mcc.applications.model.exception.StoreIsNotAvailableException
import ru.nortezo.mcc.applications.model.exception.UpdateIncompatibleException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class UserAppsManagementViewModel(
    private val appEventRepository: AppRegistrationListener,
    private val getInstalledAppUseCase: GetInstalledAppUseCase,
    private val getMdmServerConfigUseCase: MdmConfigSource,
    private val observeMdmServerConfigUseCase: MdmServerConfigStream,
    private val userManagedAppRepository: UserManagedAppRepository,
    private val openAppInstaller: AppInstaller,
    val storeAppInstaller: StoreAppInstaller,
    private val availableSpaceExceptionMessageMapper: ThrowableFormatter,
) : BaseViewModel() {

    /**
     * Holds the two Rx subscriptions made when state's upstream starts.
     */
    val disposables = mutableListOf<Disposable>()
    // The apps whose action is running, by uid and container.
    val itemCache: MutableMap<Pair<String, Boolean>, Boolean> = ConcurrentHashMap()

    val scope = CoroutineUtils.createScope(
        name = "UserAppsManagementViewModel",
        dispatcher = Dispatchers.Default,
    )
    /**
     * Carries reducer functions rather than states, so each update is applied to whatever state is
     * current when it is folded.
     */
    private val stateUpdates = MutableSharedFlow<(UserAppsManagementViewState) -> UserAppsManagementViewState>(
        extraBufferCapacity = Int.MAX_VALUE,
    )
    /**
     * SharingStarted.Eagerly starts collecting in scope as soon as this property is set, so
     * onStart runs once. The fields it reads are declared above it, so they are already set when
     * collection begins.
     */
    val state: StateFlow<UserAppsManagementViewState> =
        stateUpdates.runningFold(
            initial = UserAppsManagementViewState(),
            operation = { state, updateState -> updateState(state) },
        ).onStart {
            // concatWith subscribes to the second source only after the first completes: the stored
            // config first, then every one stored later. debounce
            // passes only a value followed by 100 ms of quiet.
            val disposable1 = Maybe.fromCallable { getMdmServerConfigUseCase.getConfig() }.toObservable()
                .observeOn(Schedulers.io())
                .concatWith(observeMdmServerConfigUseCase.observe())
                .debounce(100, TimeUnit.MILLISECONDS)
                .distinctUntilChanged { previous, current ->
                    previous.connection?.serverUrl == current.connection?.serverUrl
                }
                .doOnNext {
                    // Clearing drops every running-action flag, so items built after a server
                    // change are marked false until new clicks set their flags again.
                    itemCache.clear()
                    ServerUrlCallable(this@UserAppsManagementViewModel, it).call()
                }
                .subscribeBy(onError = { emitErrorState(1, it) })
            disposables.add(disposable1)

            // Each emitted list replaces the whole item list, and the debounce keeps only the last
            // list of a burst. For example, an app with uid "a" in container false is built with
            // true only while key ("a", false) maps to true.
            val disposable = userManagedAppRepository.getAllRx()
                .observeOn(Schedulers.io())
                .debounce(200, TimeUnit.MILLISECONDS)
                .distinctUntilChanged { previous, current -> previous == current }
                .doOnNext { apps ->
                    updateState(ReplaceListLambda(apps.map { app -> UserManagedAppItem(app, itemCache[app.uid to app.container] == true) }))
                }
                .subscribeBy(onError = { emitErrorState(1, it) })
            disposables.add(disposable)
        }.stateIn(scope, SharingStarted.Eagerly, UserAppsManagementViewState())

    /**
     * Reinstall reaches installApp only if uninstallApp returns: an uninstall failure whose app
     * info can still be read throws first, while one whose info read fails is only logged, and the
     * install goes on.
     */
    suspend fun handleAction(state: UserManagedAppState) {
        when (state.action) {
            UserManagedAppAction.INSTALL, UserManagedAppAction.UPDATE -> installApp(state)
            UserManagedAppAction.UNINSTALL -> uninstallApp(state, false)
            UserManagedAppAction.REINSTALL -> {
                uninstallApp(state, true)
                installApp(state)
            }
        }
    }

    /** An app's action button: a public app's install opens the store; any other action runs once at a time per app. */
    fun onItemActionClicked(state: UserManagedAppState) {
        // Only a public app's install goes to the store, synchronously and without the per-app
        // guard; a store failure is posted with code 2, flag true and no item.
        if (state.appRuleType === AppRuleType.PUBLIC && state.action === UserManagedAppAction.INSTALL) {
            runCatching { storeAppInstaller.install(state.uid) }.onFailure { ex ->
                emitErrorState(2, ex, true, null)
            }
        } else {
            // The key pairs uid with container, so the same uid in two containers can run actions
            // at the same time. The flag is set before the launch, so another click on the same
            // key does nothing while the flag stays true.
            val key = state.uid to state.container
            if (itemCache[key] != true) {
                itemCache[key] = true
                scope.launch { updateUserApp(state) }
                    .invokeOnCompletion(UserAppActionCompletion(this, key, state))
            }
        }
    }

    fun emitErrorState(
        code: Int,
        error: Throwable,
        flag: Boolean = false,
        item: UserManagedAppItem? = null,
    ) {
        // A store-unavailable error yields UpdateResult.Ok but is still posted as an Error result.
        // An incompatible-update error with no item carries a null uid and version, and any other
        // error without a message carries an empty string.
        val r: UpdateResult = when (error) {
            is StoreIsNotAvailableException -> UpdateResult.Ok

            is UpdateIncompatibleException -> {
                UpdateResult.ErrorUpdateIncompatible(item?.state?.uid, item?.state?.appVersion)
            }

            else -> UpdateResult.General(error.message ?: "")
        }
        updateState(UserAppsManagementStateReducer.setActionResult(UserAppsActionResult.Error(GenericAction(code), r, flag)))
    }

    fun resetState() {
        updateState(UserAppsManagementStateReducer.setActionResult(UserAppsActionResult.Empty))
    }

    /**
     * A null item changes nothing.
     */
    fun dispatchEvent(item: UserManagedAppItem?) {
        item?.let {
            updateState(UserAppsManagementStateReducer.updateItem(it))
        }
    }

    suspend fun installApp(app: UserManagedAppState) {
        // A missing apk path throws before any install call, so nothing is registered for it.
        val apkPath = app.apkPath ?: throw IllegalArgumentException()
        // Any failure, including a timeout after two minutes, is described, registered with the
        // app and rethrown to the caller.
        val error = runCatching {
            withTimeout(OPERATION_TIMEOUT_MS) {
                openAppInstaller.installApp(app.uid, apkPath)
            }
        }.exceptionOrNull()
        if (error != null) {
            val desc = availableSpaceExceptionMessageMapper.describe(error)
            appEventRepository.registerAppInstallError(app, error, desc)
            throw error
        }
    }

    // On reinstall a failed uninstall is only reported when the app info can still be read.
    private suspend fun uninstallApp(app: UserManagedAppState, isReinstall: Boolean) {
        val error = runCatching {
            withTimeout(OPERATION_TIMEOUT_MS) {
                openAppInstaller.uninstallApp(app.uid)
            }
        }.exceptionOrNull() ?: return
        if (!isReinstall) {
            appEventRepository.registerAppUninstallError(app, error)
            throw error
        }
        // If reading the app info fails, the error is logged and the function returns normally, so
        // the uninstall failure goes no further.
        runCatching {
            getInstalledAppUseCase.execute(app.uid, app.container)
        }.onFailure {
            Logger.instance.error(
                "UserAppsManagementViewModel",
                "[uninstall] error getting app info for " + app.uid,
            )
        }.onSuccess { installedApp ->
            appEventRepository.registerAppUninstallError(installedApp, app.appRuleType, app.container, error)
            throw error
        }
    }

    fun updateState(
        block: (UserAppsManagementViewState) -> UserAppsManagementViewState,
    ) {
        // tryEmit lets non-suspending callers, such as Rx callbacks, post updates. The unbounded
        // buffer keeps updates in the order they are posted.
        stateUpdates.tryEmit(block)
    }

    companion object {

        /**
         * Two minutes, 120000 ms, bound each install and uninstall call.
         */
        private val OPERATION_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(2)
    }
}

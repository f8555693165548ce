package unnamed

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
import kotlinx.coroutines.withTimeout
import ru.nortezo.mcc.applications.model.UserManagedAppAction
import ru.nortezo.mcc.applications.model.UserManagedAppState
import ru.nortezo.mcc.applications.model.exception.StoreIsNotAvailableException
import ru.nortezo.mcc.applications.model.exception.UpdateIncompatibleException
import java.util.concurrent.TimeUnit

class UserAppsManagementViewModel(
    private val appEventRepository: AppEventRepository,
    private val getInstalledAppUseCase: GetInstalledAppUseCase,
    private val getMdmServerConfigUseCase: MdmConfigSource,
    private val observeMdmServerConfigUseCase: MdmServerConfigStream,
    private val userManagedAppRepository: UserManagedAppRepository,
    private val openAppInstaller: AppInstaller,
    private val storeAppInstaller: StoreAppInstaller,
    private val availableSpaceExceptionMessageMapper: ThrowableFormatter,
) : BaseViewModel() {

    private val disposables = mutableListOf<Disposable>()
    private val itemCache = mutableMapOf<String, UserManagedAppItem>()

    private val scope = CoroutineUtils.createScope(
        name = "UserAppsManagementViewModel",
        dispatcher = Dispatchers.Default,
    )
    private val stateUpdates = MutableSharedFlow<(UserAppsManagementViewState) -> UserAppsManagementViewState>()
    /**
     * SharingStarted.Eagerly collects once from construction, so the onStart subscriptions are
     * made only once. Updates are applied in the order they reach the shared flow.
     */
    val state: StateFlow<UserAppsManagementViewState> =
        stateUpdates.runningFold(
            initial = UserAppsManagementViewState(),
            operation = { state, updateState -> updateState(state) },
        ).onStart {
            // concatWith subscribes to the second source only after the first completes. debounce
            // passes only a value followed by 100 ms of quiet.
            val disposable1 = observeMdmServerConfigUseCase.observe()
                .observeOn(Schedulers.io())
                .concatWith(getMdmServerConfigUseCase.observe())
                .debounce(100, TimeUnit.MILLISECONDS)
                .distinctUntilChanged { previous, current ->
                    previous.connection?.serverUrl == current.connection?.serverUrl
                }
                .doOnNext {
                    // Cached items are dropped whenever the server URL changes.
                    itemCache.clear()
                }
                .subscribeBy(onError = { emitErrorState(1, it) })
            disposables.add(disposable1)

            val disposable = userManagedAppRepository.getAllRx()
                .observeOn(Schedulers.io())
                .debounce(200, TimeUnit.MILLISECONDS)
                .distinctUntilChanged { previous, current -> previous == current }
                .doOnNext { apps ->
                    apps.forEach { app -> dispatchEvent(itemCache[app.uid]) }
                }
                .subscribeBy(onError = { emitErrorState(1, it) })
            disposables.add(disposable)
        }.stateIn(scope, SharingStarted.Eagerly, UserAppsManagementViewState())

    suspend fun handleAction(state: UserManagedAppState) {
        when (state.action) {
            UserManagedAppAction.INSTALL, UserManagedAppAction.UPDATE -> installApp(state)
            UserManagedAppAction.UNINSTALL -> uninstallApp(state, false)
            // The install step runs only if uninstallApp returns normally. On reinstall, that
            // happens when the uninstall succeeded or when its failure was only logged.
            UserManagedAppAction.REINSTALL -> {
                uninstallApp(state, true)
                installApp(state)
            }
        }
    }

    private fun emitErrorState(
        code: Int,
        error: Throwable,
        flag: Boolean = false,
        item: UserManagedAppItem? = null,
    ) {
        val r: UpdateResult = when (error) {
            is StoreIsNotAvailableException -> UpdateResult.Ok

            is UpdateIncompatibleException -> {
                UpdateResult.IncompatibleUpdateError(item?.state?.uid, item?.state?.appVersion)
            }

            else -> UpdateResult.GeneralError(error.message ?: "")
        }
        updateState(UserAppsManagementStateReducer.setActionResult(ActionResult.Error(code, r, flag)))
    }

    fun resetState() {
        updateState(UserAppsManagementStateReducer.setActionResult(ActionResult.Empty))
    }

    private fun dispatchEvent(item: UserManagedAppItem?) {
        item?.let {
            updateState(UserAppsManagementStateReducer.updateItem(it))
        }
    }

    private suspend fun installApp(app: UserManagedAppState) {
        // A missing apkPath throws before any install attempt, and nothing is registered.
        val apkPath = app.apkPath ?: throw IllegalArgumentException()
        val error = runCatching {
            // runCatching also catches the TimeoutCancellationException from withTimeout. A
            // timed-out install is registered and rethrown like any other error.
            withTimeout(OPERATION_TIMEOUT_MS) {
                openAppInstaller.install(app.uid, apkPath)
            }
        }.exceptionOrNull()
        if (error != null) {
            val desc = availableSpaceExceptionMessageMapper.describe(error)
            appEventRepository.registerAppInstallError(
                state = app,
                exception = error,
                storageErrorDescription = desc,
            )
            throw error
        }
    }

    // On reinstall a failed uninstall is only reported when the app info can still be read.
    private suspend fun uninstallApp(app: UserManagedAppState, isReinstall: Boolean) {
        val error = runCatching {
            withTimeout(OPERATION_TIMEOUT_MS) {
                openAppInstaller.uninstall(app.uid)
            }
        }.exceptionOrNull() ?: return
        if (!isReinstall) {
            appEventRepository.registerAppUninstallError(app, error)
            throw error
        }
        runCatching {
            getInstalledAppUseCase.execute(app.uid, app.container)
        }.onFailure {
            Logger.instance.error(
                "UserAppsManagementViewModel",
                "[uninstall] error getting app info for " + app.uid,
            )
        }.onSuccess { installedApp ->
            appEventRepository.registerAppUninstallError(installedApp, app.appRuleType, app.container, error)
            // This throw sits outside runCatching, so it leaves uninstallApp and skips the install
            // step of a reinstall.
            throw error
        }
    }

    private fun updateState(
        block: (UserAppsManagementViewState) -> UserAppsManagementViewState,
    ) {
        // Emitting from a launched coroutine lets non-suspending callers, such as Rx callbacks,
        // post updates. emit suspends until the state collector takes the update.
        scope.launch {
            stateUpdates.emit(block)
        }
    }

    companion object {

        /**
         * 2 minutes = 120000 ms, applied separately to each install and uninstall call.
         */
        private val OPERATION_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(2)
    }
}

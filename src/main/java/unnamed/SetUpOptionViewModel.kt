package unnamed

import android.text.TextUtils
import android.util.Patterns
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.runningFold
import ru.nortezo.mcc.usersetup.domain.model.SetUpConfig

class SetUpOptionViewModel(
    private val setUpInteractor: DeviceSetUpContract,
    private val router: ListenerB) : BaseViewModel() {

    private var config: SetUpConfig? = null

    private val intents = StateEmitter<SetUpOptionViewState.() -> SetUpOptionViewState>()

    /**
     * Each intent rewrites the previous state, validation reruns on every change, identical
     * results are dropped, and the latest config is cached for confirmSetUp only while this flow
     * is collected.
     */
    val state: Flow<SetUpOptionViewState> = intents
        .asFlow()
        .runningFold(SetUpOptionViewState()) { current, intent -> intent.invoke(current) }
        .map { validate(it) }
        .distinctUntilChanged()
        .onEach { config = it.config }
        .flowOn(Dispatchers.Main)

    fun submitConfig(config: SetUpConfig) {
        intents.emit {
            copy(config = config)
        }
    }

    fun confirmSetUp() {
        // Does nothing until a collected state has carried a config.
        val setting = config ?: return
        setUpInteractor(setting)
        router.onSetUpComplete()
    }

    private fun validate(config: SetUpOptionViewState): SetUpOptionViewState {
        val setUpConfig = config.config
        // A missing or empty config yields an Error without a field list.
        val errors = if (setUpConfig == null || setUpConfig.isEmpty()) {
            ValidationState.Error()
        } else {
            val result = mutableListOf<InputErrorType>()

            // Config kinds not listed here get no field checks, so they end Idle.
            when (setUpConfig) {
                is SetUpConfig.Imei -> {
                    result.checkUrl(setUpConfig.serverUrl)
                }

                is SetUpConfig.InviteCode -> {
                    result.checkUrl(setUpConfig.serverUrl)

                    // Invite code must consist of exactly nine digits
                    val isInviteCodeValid = TextUtils.isDigitsOnly(setUpConfig.inviteCode) && setUpConfig.inviteCode.length == 9
                    if (!isInviteCodeValid) result.add(InputErrorType.INVITE_CODE)
                }

                is SetUpConfig.Ldap -> {
                    result.checkUrl(setUpConfig.serverUrl)
                    if (setUpConfig.login.isBlank()) result.add(InputErrorType.LOGIN)
                    if (setUpConfig.password.isBlank()) result.add(InputErrorType.PASSWORD)
                }

                else -> {}
            }
            // Idle means every checked field passed.
            if (result.isEmpty()) ValidationState.Idle else ValidationState.Error(result)
        }
        return config.copy(validation = errors)
    }

    companion object {
        /**
         * Adds URL when the whole string, not just part of it, fails Patterns.WEB_URL.
         */
        private fun MutableList<InputErrorType>.checkUrl(url: String) {
            val isUrlValid = Patterns.WEB_URL.matcher(url).matches()
            if (!isUrlValid) add(InputErrorType.URL)
        }
    }
}

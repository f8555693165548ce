/*
 * Describes which screen lock is in force: none, a command lock, a SIM lock with a reason, a
 * password-change lock, or a kiosk lock wrapping KioskSettings. Each variant fixes its priority
 * from the constants below, and ScreenLockConfigGsonAdapter handles JSON for all of them.
 */
package ru.nortezo.mcc.screenlock.domain.model

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(ScreenLockConfigGsonAdapter::class)
sealed class ScreenLockConfig(
    open val priority: Int,
    open val recoverable: Boolean = false,
    open val recoverAutomatically: Boolean = true,
) {

    @JsonAdapter(ScreenLockConfigGsonAdapter::class)
    object None : ScreenLockConfig(
        priority = PRIORITY_UNDEFINED,
    )

    @JsonAdapter(ScreenLockConfigGsonAdapter::class)
    object Command : ScreenLockConfig(
        priority = PRIORITY_COMMAND_LOCK,
    )

    @JsonAdapter(ScreenLockConfigGsonAdapter::class)
    data class Sim(
        val reason: Reason,
    ) : ScreenLockConfig(
        priority = PRIORITY_SIM_LOCK,
    ) {
        /**
         * Serialized through Gson by constant name, so renaming a constant changes the stored
         * value.
         */
        enum class Reason {
            DEFAULT,
            NO_SIM,
            PERSONAL_SIM,
            NOT_ORIGINAL_CORPORATE_SIM,
        }
    }

    @JsonAdapter(ScreenLockConfigGsonAdapter::class)
    object PasswordChange : ScreenLockConfig(
        priority = PRIORITY_PASSWORD_CHANGE_LOCK,
    )

    /**
     * Kiosk is the only variant that sets recoverable to true and lets recoverAutomatically vary.
     * The others keep false and true from the base defaults.
     */
    @JsonAdapter(ScreenLockConfigGsonAdapter::class)
    data class Kiosk(
        val settings: KioskSettings,
        override val recoverAutomatically: Boolean = true,
    ) : ScreenLockConfig(
        priority = PRIORITY_KIOSK_LOCK,
        recoverable = true,
    )

    /**
     * None is -1, below the 0 to 3 of the four real lock variants.
     */
    companion object {
        const val PRIORITY_UNDEFINED = -1
        const val PRIORITY_COMMAND_LOCK = 0
        const val PRIORITY_SIM_LOCK = 1
        const val PRIORITY_PASSWORD_CHANGE_LOCK = 2
        const val PRIORITY_KIOSK_LOCK = 3
    }
}

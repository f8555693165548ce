package ru.nortezo.mcc.password.domain.model

/**
 * Token-based password reset state; only ACTIVE means a token is set.
 */
enum class PasswordTokenStatus {
    /** Сброс пароля не поддерживается на устройстве. */
    UNSUPPORTED,

    /** Сброс пароля с помощью токена возможен, токен установлен. */
    ACTIVE,

    /** Сброс пароля с помощью токена возможен, но токен не установлен. */
    INACTIVE
}

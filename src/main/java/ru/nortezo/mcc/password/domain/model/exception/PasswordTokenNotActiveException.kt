/*
 * An unchecked exception with no message or cause; only its type carries meaning.
 */
package ru.nortezo.mcc.password.domain.model.exception

class PasswordTokenNotActiveException : RuntimeException()

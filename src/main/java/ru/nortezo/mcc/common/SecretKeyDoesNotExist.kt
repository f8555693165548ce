/*
 * Builds its message from the alias, e.g. k appears quoted as 'k'.
 */
package ru.nortezo.mcc.common

class SecretKeyDoesNotExist(alias: String) : MonitorException(
    "Secret key with provided alias: '$alias' does not exist"
)

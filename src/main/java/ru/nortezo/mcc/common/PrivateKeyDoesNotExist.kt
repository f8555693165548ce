/*
 * Alias a gives the message Private key 'a' does not exist; null gives No private keys found.
 */
package ru.nortezo.mcc.common

class PrivateKeyDoesNotExist(alias: String? = null) : MonitorException(
    if (alias != null) "Private key '$alias' does not exist" else "No private keys found"
)

/*
 * Lists the algorithms a generated key pair can record; only RSA.
 */
package ru.nortezo.mcc.security.model

enum class EncryptionAlgorithm {
    RSA
}

package ru.nortezo.mcc.security.model

/**
 * Результат операции генерации ключей
 *
 * @constructor
 * Создание объекта
 *
 * @param publicKeyEncoded Закодированное значение открытого ключа
 * @param privateKeyEncoded Закодированное значение закрытого ключа
 * @param encryptionAlgorithm Алгоритм шифрования
 */
class KeyPairWrapper constructor(
    val publicKeyEncoded: ByteArray,
    val privateKeyEncoded: ByteArray,
    val encryptionAlgorithm: EncryptionAlgorithm
)

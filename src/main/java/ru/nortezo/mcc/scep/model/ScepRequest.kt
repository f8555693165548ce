package ru.nortezo.mcc.scep.model

/**
 * The identifier is the key that parameters are saved, read and deleted under.
 */
data class ScepRequest(
    /** Ключ запроса */
    val scepRequestIdentifier: ScepRequestIdentifier,
    /** Параметры запроса */
    val scepRequestParameters: ScepRequestParameters
)

package ru.nortezo.mcc.scep.model

/**
 * Идентификатор запроса сертификата через SCEP
 *
 * @param key ключ для создания запроса
 * @param challengeHash hash challenge password
 * */
data class ScepRequestIdentifier(

    val key: String,

    val challengeHash: String

)

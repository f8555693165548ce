package ru.nortezo.mcc.scep.model

import ru.nortezo.mcc.security.model.certificate.Certificate

/**
 * Контейнер для передачи полученного по SCEP запросу сертификата
 * @param scepRequestIdentifier идентификатор запроса по которому получен сертификат
 * @param expirationTimeMillis срок действия в миллисекундах полученного сертификата
 * @param certificate полученный сертификат
 * */
data class ScepReceivedCertificateWrapper(

    val scepRequestIdentifier: ScepRequestIdentifier,

    val expirationTimeMillis: Long,

    val certificate: Certificate

)

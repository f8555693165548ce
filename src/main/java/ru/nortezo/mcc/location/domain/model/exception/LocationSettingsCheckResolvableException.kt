package ru.nortezo.mcc.location.domain.model.exception

import com.google.android.gms.common.api.ResolvableApiException

/**
 * Сбой при запросе состояния локации устройства,
 * которое пользователь может исправить
 */
class LocationSettingsCheckResolvableException(
    val th: ResolvableApiException,
) : RuntimeException()

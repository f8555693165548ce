package ru.nortezo.mcc.assignables.model.entity

import com.google.gson.annotations.JsonAdapter

/**
 * What an assignable is applied to: a profile kind (Wi-Fi network, restrictions, kiosk, ...) or an
 * app's rule or config. Stored and sent with its "serializedType" (AssignableTargetGsonAdapter).
 */
@JsonAdapter(AssignableTargetGsonAdapter::class)
sealed class AssignableTarget

/*
 * Models the features a kiosk screen can offer: three settings screens as singleton objects and a
 * password exit that carries its password. Gson converts every variant through
 * KioskFeatureGsonAdapter.
 */
package ru.nortezo.mcc.screenlock.domain.model

import com.google.gson.annotations.JsonAdapter

import unnamed.mask

@JsonAdapter(KioskFeatureGsonAdapter::class)
sealed class KioskFeature {

    @JsonAdapter(KioskFeatureGsonAdapter::class)
    object WifiSettings : KioskFeature() {
        override fun toString(): String = "KioskFeature.WifiSettings"
    }

    @JsonAdapter(KioskFeatureGsonAdapter::class)
    object BrightnessSettings : KioskFeature() {
        override fun toString(): String = "KioskFeature.BrightnessSettings"
    }

    @JsonAdapter(KioskFeatureGsonAdapter::class)
    object DeviceInfoSettings : KioskFeature() {
        override fun toString(): String = "KioskFeature.DeviceInfoSettings"
    }

    @JsonAdapter(KioskFeatureGsonAdapter::class)
    data class ExitByPassword(val password: String) : KioskFeature() {
        /**
         * toString routes the password through mask() rather than printing it as it stands.
         */
        override fun toString(): String = "KioskFeature.ExitByPassword(${password.mask()})"
    }
}

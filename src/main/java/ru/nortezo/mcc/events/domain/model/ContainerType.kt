/*
 * Container kinds; SerializedName makes Gson read and write the given strings instead of the enum
 * constant names.
 */
package ru.nortezo.mcc.events.domain.model

import com.google.gson.annotations.SerializedName

enum class ContainerType {
    @SerializedName(value = "android_work_profile")
    WORK_PROFILE,
    @SerializedName(value = "samsung_knox")
    KNOX_CONTAINER,
    @SerializedName(value = "none")
    NONE
}

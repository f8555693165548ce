/*
 * Install target whose Gson serialized names match its id strings.
 */
package ru.nortezo.mcc.configuration.model

import com.google.gson.annotations.SerializedName

enum class DeployLocation(val id: String) {
    @SerializedName("device")
    DEVICE("device"),
    @SerializedName("container")
    CONTAINER("container")
}

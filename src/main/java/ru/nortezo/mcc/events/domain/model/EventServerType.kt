/*
 * Server kinds whose JSON names under Gson come from @SerializedName, not the constant names.
 */
package ru.nortezo.mcc.events.domain.model

import com.google.gson.annotations.SerializedName

enum class EventServerType {
    @SerializedName("MDMServer") MDM,
    @SerializedName("SocketServer") SS,
    @SerializedName("SCEPServer") SCEP
}

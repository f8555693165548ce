/*
 * Kinds of profile, each carrying a dotted string id; ProfileGsonAdapter passes the constant
 * itself to the Gson context and does not read id.
 */
package ru.nortezo.mcc.assignables.model.entity

enum class ProfileType(
    val id: String,
) {
    APN_KNOX("com.samsung.android.knox.net.apn"),
    CLIENT_CERTIFICATE("android.vpn&app.certificate"),
    DATE_TIME_KNOX("knox.mobiledevice.datetime"),
    EXCHANGE_CONTAINER_KNOX("knox.container.eas.account"),
    KAV("android.mobiledevice.threatdefence"),
    KIOSK("android.mobiledevice.kiosk.v2"),
    KIOSK_KNOX("knox.mobiledevice.kiosk"),
    KIOSK_OWNER("android.mobiledevice.kiosk"),
    LOCATION("android.mobiledevice.location"),
    MONITOR_CONFIG("android.ru.nortezo.mcc"),
    NETWORK_RESTRICTIONS("mobiledevice.networkconnection"),
    OTA_UPDATE_POLICY("android.ota.update.policy"),
    PASSWORD_POLICIES_CONTAINER_KNOX("knox.container.mobiledevice.passwordpolicy"),
    PASSWORD_POLICIES_DEVICE("android.mobiledevice.passwordpolicy"),
    RESTRICTIONS_CONTAINER_KNOX("knox.container.mobiledevice.access"),
    RESTRICTIONS_DEVICE_KNOX("knox.mobiledevice.access"),
    RESTRICTIONS_DEVICE_OWNER("android.mobiledevice.access"),
    SHORTCUT("android.mobiledevice.shortcut"),
    TRUSTED_CERTIFICATE("mobiledevice.trustedcertificate"),
    WIFI("mobiledevice.wifi")
}

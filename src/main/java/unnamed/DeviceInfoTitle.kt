package unnamed

/** The titled rows of the kiosk's device info screen (StatusAdapter), in the order StartItemsLoader builds them. */
enum class DeviceInfoTitle {
    ANDROID_KEY_STORE,
    PREFERENCE_STORE,
    TOKEN_STORE,
    SENDER_ID,
}

package unnamed

/** The rows of the monitor's components tab (MonitorInfoFragment), each shown at most once. */
enum class SettingKey {
    KIT_ID, SS_URL, MDM_URL, INSTALLATION_TIME, VERSION, LAST_SYNC_TIME,
    WIFI, SIGNAL, BLUETOOTH, LAST_PING, LAST_CONFIG_UPDATE, MOBILE_NETWORK,
}

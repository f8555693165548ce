package unnamed

/**
 * The SafeStore config (kit id, MDM server URL, deploy location filter) built from the stored
 * monitor and MDM server config; the store config provider answers it to the store.
 */
interface ServerConfigSource {
    fun getServerConfig(): SafeStoreConfig
}

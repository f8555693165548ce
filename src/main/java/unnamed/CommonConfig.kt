package unnamed

/** The SafeSDK common config (CommonConfigSource): what UpdateCommonConfigUseCaseImpl dispatches; -1 is no kit id. */
data class CommonConfig(
    val packageName: String? = null,
    val appLocation: String? = null,
    val externalStoragePath: String? = null,
    val internalStoragePath: String? = null,
    val kitId: Int = -1,
)

package unnamed

/**
 * The module that provides the CA certificate name for Wi-Fi networks; null when it has none.
 */
interface ProvidesModule {
    fun getCaCertificateNameProvider(): CaCertificateNameProvider?
}

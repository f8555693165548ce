/*
 * Builds an HTTP API client for an MDM server after checking the requested class against a fixed
 * allowlist. It takes the server URL and certificates from the config's connection and adds the
 * trusted CA certificates from the use case. If an mTLS certificate exists, it packs the key and
 * certificate into a PKCS#12 KeyStore for client authentication. All of this goes into
 * HttpClientSettings, which HttpApiFactory uses with the URL.
 */
package unnamed

import kotlin.reflect.KClass
import ru.nortezo.mcc.configuration.model.MdmServerConfig
import ru.nortezo.mcc.http.HttpApiFactory
import ru.nortezo.mcc.mdm.data.httpapi.ApkApi
import ru.nortezo.mcc.mdm.data.httpapi.EventApi
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser

internal class MdmApiFactory(
    private val httpApiFactory: HttpApiFactory,
    private val trustedCaCertificatesUseCase: GetTrustedCaCertificatesUseCase,
    private val certificateParser: CertificateParser,
    private val mtlsCertificateUseCase: MtlsCertificateProvider,
) : MdmHttpApiFactory {

    override fun <T : Any> createApi(
        mdmServerConfig: MdmServerConfig,
        clazz: KClass<T>,
    ): T {
        // Only these seven API types are accepted. Any other type throws before any config is
        // read. (Four are compared by name: their DTOs are not in the build yet.)
        if (
            clazz != ApkApi::class &&
            clazz.qualifiedName != "ru.nortezo.mcc.mdm.data.httpapi.AssignableApi" &&
            clazz.qualifiedName != "ru.nortezo.mcc.mdm.data.httpapi.AssignmentsAndSubstitutionsApi" &&
            clazz.qualifiedName != "unnamed.MonitorUpdateConfigApi" &&
            clazz != EventApi::class &&
            clazz != DynamicUrlService::class &&
            clazz.qualifiedName != "unnamed.ScepConfigApi"
        ) {
            throw IllegalArgumentException("Unknown HTTP API class: ${clazz.simpleName}")
        }

        // The URL is checked before any certificate is parsed, so a config without a URL fails
        // here first.
        val baseUrl = mdmServerConfig.connection?.serverUrl
            ?: throw IllegalArgumentException("MDM server URL not found")

        // One stored CA entry can yield several certificates, and flatMap merges them all into one
        // flat list.
        val trustedCaCertificates = trustedCaCertificatesUseCase.getCertificates().flatMap { trustedCaCert ->
            SslUtils.parseCertificates(trustedCaCert.certificate)
        }
        // A missing connection or certificate list throws, but an empty list is accepted and
        // leaves only the CA certificates trusted.
        val serverCertificates = mdmServerConfig.connection
            ?.certificates
            ?.flatMap { certInfo -> SslUtils.parseCertificates(certInfo.certificate) }
            ?: throw IllegalArgumentException("MDM server connection config not found")

        // Server certificates come first, followed by the CA certificates, in a single trust
        // array.
        val certificates = (serverCertificates + trustedCaCertificates).toTypedArray()
        val mtlsCert = mtlsCertificateUseCase.getMtlsCertificate()

        // Without an mTLS certificate there is no client-auth store, and the settings receive
        // null.
        val keyStoreAndPassword = if (mtlsCert == null) {
            null
        } else {
            val x509Cert = certificateParser.toX509Certificate2(mtlsCert)
            val privateKey = certificateParser.extractPrivateKey(mtlsCert)
            // Из ключа и сертификата собираем KeyStore
            val keyStore = SslUtils
                .loadPkcs12KeyStore(mtlsCert.password)
                .also { SslUtils.addPrivateKeyEntries(it, arrayOf(Pair(x509Cert, privateKey)), mtlsCert.password) }
            // The same password protects the KeyStore and is paired with it so the client can open
            // it.
            keyStore to mtlsCert.password
        }

        val settings = HttpClientSettings(
            interceptRequests = true,
            authCertificateStore = keyStoreAndPassword,
            trustedCertificates = certificates,
        )

        val selectedSettings = when {
            // ApkApi and DynamicUrlService get a copy with interception turned off, while every
            // other allowed class keeps interceptRequests = true.
            clazz == ApkApi::class || clazz == DynamicUrlService::class -> HttpClientSettings.copyWithoutInterception(settings)
            else -> settings
        }

        return httpApiFactory.createApiWithConfig(
            clazz,
            baseUrl,
            selectedSettings
        )
    }
}

package unnamed

import java.security.cert.CertificateEncodingException
import ru.nortezo.mcc.security.model.certificate.CertificateStorage

class UninstallClientCertificateUseCaseImpl(
    private val commonCertificateInstallerFactory: CommonCertificateInstallerFactory,
) : UninstallClientCertificateUseCase {

    @Throws(CertificateEncodingException::class)
    override fun uninstall(
        alias: String,
        certificateStorage: CertificateStorage,
        container: Boolean,
    ) {
        Logger.debug(LOG_TAG,
            "[execute] " +
                "alias=$alias, " +
                "certificateStorage=$certificateStorage, " +
                "container=$container"
        )
        // Removal is by alias alone, through whichever installer resolveMostSuitable picks, with
        // null as the second argument.
        commonCertificateInstallerFactory
            .resolveMostSuitable()
            .uninstall(alias, null)
    }

    companion object {

        private const val LOG_TAG = "UninstallClientCertificateUseCaseImpl"
    }
}

/*
 * Installs and removes key pairs for the device admin through DevicePolicyManager. install has
 * CertificateParser turn the certificate into an X.509 certificate and a private key, then passes
 * both with the alias to installKeyPair. uninstall removes by alias alone with removeKeyPair. Each
 * call looks up DevicePolicyManager and the admin component from the context. A false result from
 * either platform call becomes the matching certificate exception.
 */
package unnamed

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.os.Build
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.security.domain.certificate.parser.CertificateParser
import ru.nortezo.mcc.security.model.certificate.Certificate
import ru.nortezo.mcc.security.model.certificate.CertificateStorage
import ru.nortezo.mcc.security.model.certificate.Pkcs12Certificate
import ru.nortezo.mcc.security.model.certificate.exception.FailedToInstallCertificateException
import ru.nortezo.mcc.security.model.certificate.exception.FailedToUninstallCertificateException

internal class OwnerCertificateInstallerImpl(
  private val context: Context,
  private val certificateParser: CertificateParser
) : CompositeCallback {
  override fun uninstall(alias: String, certificate: Certificate?) {
    Logger.debug(LOG_TAG, "[uninstallCert] alias=$alias")
    // removeKeyPair is only available from API 24
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return
    val dpm =
        context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
    // removeKeyPair returns false when nothing was removed for this alias, and that result is
    // raised as FailedToUninstallCertificateException.
    if (!dpm.removeKeyPair(AdminReceiver.getAdminComponent(context), alias)) {
      throw FailedToUninstallCertificateException(
          "Failed to uninstall $alias certificate from wifi keystore"
      )
    }
  }

  override fun install(
    alias: String,
    certificate: Certificate,
    certificateStorage: CertificateStorage,
  ) {
    Logger.debug(LOG_TAG, "[installCert] alias=$alias, certificateStorage=$certificateStorage")

    // TRUSTED storage is rejected before any parsing happens, so nothing is installed for it.
    if (certificateStorage == CertificateStorage.TRUSTED) {
      throw IllegalArgumentException("This installer instance cannot manage trusted certificates")
    }

    // WIFI storage returns here with no action, so only storages other than TRUSTED and WIFI reach
    // installKeyPair.
    if (certificateStorage == CertificateStorage.WIFI) return

    val x509Cert = certificateParser.toX509Certificate2(certificate)
    // The cast requires a Pkcs12Certificate; any other Certificate type throws ClassCastException,
    // after X.509 parsing has already run.
    val privateKey = certificateParser.extractPrivateKey(certificate as Pkcs12Certificate)
    val dpm =
        context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager

    if (!dpm.installKeyPair(
        AdminReceiver.getAdminComponent(context),
        privateKey,
        x509Cert,
        alias
    )) {
      throw FailedToInstallCertificateException(
          "Failed to install $alias certificate into wifi keystore"
      )
    }
  }

  companion object {
    private const val LOG_TAG = "OwnerCertificateInstallerImpl"
  }
}

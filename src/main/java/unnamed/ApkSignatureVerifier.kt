/*
 * Checks an APK archive before it is installed. The archive's package name must equal the expected
 * id, and if a package with that name is already installed, the signing certificates of both must
 * match by SHA-1 digest. verifyApk reads the archive with the package manager, then reads the
 * installed package. It compares the two lists from getSigningCertificates, which picks the
 * certificate source by platform level. Parse failures, a wrong package name and mismatched
 * signatures are each reported by throwing one of the imported exception types.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import ru.nortezo.mcc.applications.model.apk.exception.ApkCorruptedException
import ru.nortezo.mcc.applications.model.apk.exception.ApkParseException
import ru.nortezo.mcc.applications.model.apk.exception.ApkSignaturesDoesNotMatchException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object ApkSignatureVerifier {

    @Throws(NoSuchAlgorithmException::class)
    fun verifyApk(uid: String, apkPath: String, pm: PackageManager) {
        logger.verbose("ApkUtils", "[checkApk] uid = $uid, apkPath = $apkPath")
        // Any throwable from the archive parse becomes ApkParseException. A null result from an
        // unreadable archive becomes ApkCorruptedException through the elvis after the catch, so
        // that exception is not wrapped.
        val uninstalledApkPackageInfo = try {
            // Before API 28 only the deprecated GET_SIGNATURES flag exists. From 28 on, both flags
            // are requested so that signingInfo and signatures can both be filled.
            @Suppress("MoveVariableDeclarationIntoWhen") val flags =
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    @Suppress("DEPRECATION")
                    PackageManager.GET_SIGNATURES
                } else PackageManager.GET_SIGNING_CERTIFICATES or PackageManager.GET_SIGNATURES
            pm.getPackageArchiveInfo(apkPath, flags)
        } catch (th: Throwable) {
            throw ApkParseException("Failed to get archive info: ${th.message}")
        }
            ?: throw ApkCorruptedException("Cannot parse apk: apk file is not valid or it can't be processed by the current version of OS")

        // The same uid is then used as the installed package name, so the archive and the
        // installed app are compared under one name.
        if (uid != uninstalledApkPackageInfo.packageName) throw ApkCorruptedException("UID expected $uid, but found ${uninstalledApkPackageInfo.packageName}")

        @Suppress("MoveVariableDeclarationIntoWhen") val flags =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                @Suppress("DEPRECATION")
                PackageManager.GET_SIGNATURES
            } else PackageManager.GET_SIGNING_CERTIFICATES or PackageManager.GET_SIGNATURES
        // The app is not installed yet: nothing to compare against
        val installedAppPackageInfo = runCatching {
            pm.getPackageInfo(uid, flags)
        }.getOrNull() ?: return

        val uninstalledApkCertificates = uninstalledApkPackageInfo.getSigningCertificates()
        val installedAppCertificates = installedAppPackageInfo.getSigningCertificates()

        // Null on both sides counts as a match and null on exactly one side fails. Otherwise the
        // lists need equal size and equal digests pair by pair in order, so [A,B] against [B,A]
        // fails.
        val matches = when {
            uninstalledApkCertificates == null && installedAppCertificates == null -> true
            uninstalledApkCertificates != null && installedAppCertificates != null -> uninstalledApkCertificates.size == installedAppCertificates.size
                    && uninstalledApkCertificates.zip(installedAppCertificates).all { (apkSignature, appSignature) ->
                apkSignature.signatureSha1() == appSignature.signatureSha1()
            }

            else -> false
        }

        if (!matches) throw ApkSignaturesDoesNotMatchException("APK and installed app signatures mismatch")
    }

    /**
     * Hashes the signature's encoded bytes with SHA-1 and joins the bytes, each formatted by
     * HexByteFormatter, with colons, so a 20-byte digest gives 20 colon-separated parts.
     */
    fun Signature.signatureSha1(): String = MessageDigest
        .getInstance("SHA1")
        .run {
            update(toByteArray())
            digest()
        }
        .joinToString(":", transform = HexByteFormatter)

    @SuppressLint("NewApi")
    fun PackageInfo.getSigningCertificates(): Array<Signature>? {
        // From API 28 on, signingInfo is preferred. With several signers the current content
        // signers are returned, otherwise the certificate history; if signingInfo is null, the
        // code falls back to signatures.
        val certificates = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val signingInfo = signingInfo
            if (signingInfo != null) {
                if (signingInfo.hasMultipleSigners()) {
                    signingInfo.apkContentsSigners
                } else {
                    signingInfo.signingCertificateHistory
                }
            } else {
                signatures
            }
        } else {
            @Suppress("DEPRECATION")
            signatures
        }

        // An empty array becomes null, so verifyApk treats empty and missing certificate lists
        // alike.
        return certificates?.takeIf { it.isNotEmpty() }
    }
}

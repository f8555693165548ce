package ru.nortezo.mcc

import java.security.Provider
import java.security.Security
import org.bouncycastle.jce.provider.BouncyCastleProvider

/**
 * The key stores Android has built in and the JVM host lacks: BKS (from Bouncy Castle) and the
 * device's CA store, "AndroidCAStore" (the platform's own key store over its CA directories, from
 * android-all; the host has no such directories, so the store is empty).
 */
object HostKeyStores {

    fun install() {
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) Security.addProvider(BouncyCastleProvider())
        if (Security.getProvider(NAME) == null) {
            Security.addProvider(object : Provider(NAME, "1", "AndroidCAStore on the host") {
                init {
                    put("KeyStore.AndroidCAStore", "com.android.org.conscrypt.TrustedCertificateKeyStoreSpi")
                }
            })
        }
    }

    private const val NAME = "HostAndroidCAStore"
}

package ru.nortezo.mcc.security

import javax.crypto.KeyGenerator
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.nortezo.mcc.HostKeyStores
import unnamed.AesCbcCipher

/** The AES-CBC cipher behind the keystore encryptor: what it encrypts without the IV flag decrypts back. */
@RunWith(RobolectricTestRunner::class)
class AesCbcCipherTest {

    private val key = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()

    @Before
    fun keyStores() = HostKeyStores.install() // PKCS7Padding comes from Bouncy Castle on the host

    @Test
    fun decryptsWhatItEncryptedWithoutTheIvFlag() {
        val cipher = AesCbcCipher()
        val encrypted = cipher.encrypt("{\"user\":\"ivanov\"}", key, false)
        assertEquals("{\"user\":\"ivanov\"}", cipher.decrypt(encrypted, key, false))
    }
}
